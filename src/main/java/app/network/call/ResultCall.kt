/*
 * Wraps a Retrofit call so that every outcome arrives through enqueue as a successful Response
 * holding an Either. Right carries the decoded body. Left carries an ApiResult for an HTTP error,
 * a parsed business error, a missing body or a transport failure. As a result, callers never
 * receive onFailure from this wrapper. Cancellation, timeout, request and clone go to the
 * delegate, and execute is not supported.
 */
package app.network.call

import app.either.Either
import app.result.ApiResult
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import timber.log.Timber

class ResultCall<R : Any>(
  private val delegate: Call<R>,
  private val successType: Type,
  private val errorConverter: Converter<ResponseBody, Any>?
) : Call<Either<ApiResult<Any>, R>> {

  override fun enqueue(callback: Callback<Either<ApiResult<Any>, R>>) {
    delegate.enqueue(
      object : Callback<R> {
        override fun onResponse(call: Call<R>, response: Response<R>) {
          val result: Either<ApiResult<Any>, R> =
            when {
              !response.isSuccessful -> {
                val error = response.errorBody()
                when {
                  // With no body, an empty body (contentLength 0) or no converter, no parsing is
                  // attempted, and the HttpError is built from the status code alone. A length of
                  // -1, meaning unknown, still goes to the converter.
                  error == null || error.contentLength() == 0L || errorConverter == null ->
                    Either.Left(buildApiError(response.raw().code, null))

                  else ->
                    try {
                      // Any exception from conversion, or a null result, falls back to an
                      // HttpError built from this error body.
                      val errorConverted = errorConverter.convert(error)
                      Either.Left(
                        ApiResult.BusinessLogicError(
                          response.raw().code,
                          errorConverted as Any
                        )
                      )
                    } catch (e: Exception) {
                      Timber.e(e, "Error when parsing error")

                      Either.Left(buildApiError(response.raw().code, error))
                    }
                }
              }

              else -> {
                val body = response.body()

                if (body == null) {
                  // A successful response with no body, such as a 204, counts as success only when
                  // the declared type is Unit; any other type reports an UnknownApiError.
                  when (successType) {
                    Unit::class.java -> {
                      // Handle the case when the response body is null and the success type is Unit
                      @Suppress("UNCHECKED_CAST") Either.Right(Unit as R)
                    }

                    else -> {
                      Either.Left(
                        ApiResult.UnknownApiError(UnknownError("Response body was null"))
                      )
                    }
                  }
                } else {
                  // If the response body is not null, wrap it in Right
                  Either.Right(body)
                }
              }
            }

          // Even failed HTTP statuses are delivered as Response.success, so the Either carries the
          // error rather than the Retrofit callback path.
          callback.onResponse(this@ResultCall, Response.success(result))
        }

        override fun onFailure(call: Call<R>, throwable: Throwable) {
          val networkErrorResult = when (throwable) {
                  is IOException -> ApiResult.NetworkError<Any>(throwable)
                  else -> ApiResult.NetworkError<Any>(throwable)
                }

          callback.onResponse(
            this@ResultCall,
            Response.success<Either<ApiResult<Any>, R>>(
              Either.Left(networkErrorResult)
            )
          )
        }
      },
    )
  }

  /**
   * Reads the whole error body as text, which consumes it. A null or empty body gives the generic
   * message, so a 500 with no body becomes HttpError(500, "Unknown API Error").
   */
  fun buildApiError(code: Int, errorBody: ResponseBody?): ApiResult.HttpError<Any> {
    val errorMessage =
      errorBody
        ?.string()
        ?.takeIf { it.isNotEmpty() }
        .orEmpty()
        .ifEmpty { "Unknown API Error" }

    return ApiResult.HttpError<Any>(code, errorMessage)
  }

  /**
   * The synchronized blocks all lock on this wrapper, so cancel and the status checks don't
   * interleave with each other.
   */
  override fun cancel() = synchronized(this) { delegate.cancel() }

  override fun isCanceled() = synchronized(this) { delegate.isCanceled }

  override fun isExecuted() = synchronized(this) { delegate.isExecuted }

  /**
   * Suspending endpoints only use [enqueue]; a blocking call is not offered by this adapter.
   */
  override fun execute(): Response<Either<ApiResult<Any>, R>> =
    throw UnsupportedOperationException("ResultCall doesn't support execute")

  override fun timeout(): Timeout = delegate.timeout()

  /**
   * Cloning wraps a fresh clone of the delegate with the same type and converter, because a
   * Retrofit call can run only once.
   */
  override fun clone() = ResultCall(delegate.clone(), successType, errorConverter)

  override fun request(): Request = delegate.request()
}
