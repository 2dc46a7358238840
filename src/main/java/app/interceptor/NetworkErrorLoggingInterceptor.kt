/*
 * Logs failed HTTP exchanges through Timber without changing them. An IOException from the rest of
 * the chain is logged with the method and URL, then rethrown. A non-2xx response is logged with
 * its status, message, a bounded body and the elapsed time, then returned as it is.
 */
package app.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber
import java.io.IOException
import java.nio.charset.Charset

class NetworkErrorLoggingInterceptor : Interceptor {
    private val logTag = "NetworkErrorLoggingInterceptor"
    private val charset = Charset.forName("UTF-8")
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // The clock starts before proceed, so the duration covers the downstream interceptors as
        // well as the network.
        val timeStarted = System.currentTimeMillis()
        val response: Response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            Timber.tag(logTag).e(
                """
                  |${request.method} request to: ${request.url}
                  |Failed with IO exception
                  |Request duration: ${-1} ms
                  """.trimMargin()
            )
            throw e
        }
        val timeDiff = System.currentTimeMillis() - timeStarted

        if (!response.isSuccessful) {
            val responseBody = response.body

            val maxResponseLogSize = 10 * 1024 // 10 kb
            // The checks run in order. HTML content types are not printed. A declared length over
            // 10240 bytes is reported only as a length. Anything else is read, including an
            // unknown length of -1.
            val responseBodyString = if (response.header("Content-Type")?.endsWith("html", true) == true) {
                "Response body is HTML!"
            } else if ((responseBody?.contentLength() ?: 0L) > maxResponseLogSize) {
                "Response body exceeded char limit ($maxResponseLogSize). " +
                        "Body length: ${responseBody?.contentLength()}"
            } else {
                val source = responseBody?.source()
                // The code buffers the body and reads a clone, which leaves the source unconsumed
                // for the caller.
                source?.request(Long.MAX_VALUE) // Buffer the entire body.
                val buffer = source?.buffer
                buffer?.clone()?.readString(charset) ?: "empty"
            }

            Timber.tag(logTag).e(
                """
                  |${request.method} request to: ${request.url}
                  |Failed with HTTP Status Code: ${response.code}
                  |Message: ${response.message}
                  |Response body: $responseBodyString
                  |Request duration: $timeDiff ms
                  """.trimMargin()
            )
        }

        return response
    }
}
