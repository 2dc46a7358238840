/*
 * A sealed hierarchy of API failure kinds, covariant in the business error payload type.
 */
package app.result

sealed class ApiResult<out T> {

    data class BusinessLogicError<out T>(
        val code: Int,
        val error: @UnsafeVariance T
    ) : ApiResult<T>()

    data class NetworkError<out T>(val throwable: Throwable) : ApiResult<T>()

    data class UnknownApiError<out T>(val throwable: Throwable) : ApiResult<T>()

    data class HttpError<out T>(
        val code: Int,
        val errorBody: String
    ) : ApiResult<T>()
}
