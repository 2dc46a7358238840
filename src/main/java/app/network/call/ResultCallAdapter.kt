/*
 * Tells Retrofit which body type to decode and wraps each created call in a ResultCall that shares
 * that type and the error converter.
 */
package app.network.call

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import java.lang.reflect.Type

class ResultCallAdapter<R : Any>(
  private val responseType: Type,
  private val errorConverter: Converter<ResponseBody, Any>?
) : CallAdapter<R, Any> {

  override fun responseType() = responseType

  override fun adapt(call: Call<R>): Any = ResultCall(call, responseType, errorConverter)
}
