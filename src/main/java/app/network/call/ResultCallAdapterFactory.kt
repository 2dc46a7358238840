package app.network.call

import app.annotation.ErrorResponseType
import app.either.Either
import app.result.ApiResult
import com.alrovex.client.base.api.dto.ErrorsDto
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * A Retrofit Factory for the ResultCall. This factory creates a [ResultCallAdapter] for
 * methods that return a Call of an [Either] whose left side is an [ApiResult].
 */
class ResultCallAdapterFactory : CallAdapter.Factory() {

  override fun get(
    type: Type,
    annotations: Array<out Annotation>,
    retrofit: Retrofit
  ): CallAdapter<*, *>? {
    // Returning null makes Retrofit try the next adapter factory.
    if (getRawType(type) != Call::class.java) {
      return null
    }
    check(type is ParameterizedType) { "Return type must be a parameterized type." }
    // Expected shape is Call<Either<ApiResult<…>, T>>: index 0 of the Either is the error side,
    // index 1 the success type.
    val callType = getParameterUpperBound(0, type)

    // If it's not an Either, we're not interested.
    if (getRawType(callType) != Either::class.java) {
      return null
    }
    check(callType is ParameterizedType) { "Response type must be a parameterized type." }

    // Only an Either whose left side is an ApiResult is supported.
    return if (getRawType(getParameterUpperBound(0, callType)) != ApiResult::class.java) {
      // Not supported by this factory. Bail out.
      null
    } else {
      // A method-level ErrorResponseType chooses the class error bodies are parsed into; without
      // one, ErrorsDto is used.
      val errorResponseType = annotations.find { it is ErrorResponseType } as? ErrorResponseType

      val errorType = errorResponseType?.errorResponseType?.java ?: ErrorsDto::class.java

      // A null skip-past makes Retrofit search its converters from the start.
      val errorConverter =
        retrofit.nextResponseBodyConverter<Any>(null, errorType, annotations)

      ResultCallAdapter<Any>(
        responseType = getParameterUpperBound(1, callType),
        errorConverter = errorConverter
      )
    }
  }
}
