package app.network

import okhttp3.Request
import retrofit2.Invocation

/**
 * Whether the Retrofit interface method that made this request carries the given annotation.
 * Retrofit tags each request with its Invocation; requests made outside Retrofit have none.
 */
fun <T : Annotation> Request.hasAnnotation(annotationClass: Class<T>): Boolean =
    tag(Invocation::class.java)?.method()?.isAnnotationPresent(annotationClass) == true
