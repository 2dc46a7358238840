package app.interceptor

import okhttp3.Interceptor
import okhttp3.Response

// The interceptor intercepts all http requests and adds the header.
class AcceptHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // set() overrides any caller-supplied Accept header, so every request asks for JSON.
        val headers = request.headers.newBuilder()
            .set("Accept", "application/json")
            .build()

        request = request.newBuilder()
            .headers(headers)
            .build()

        return chain.proceed(request)
    }
}
