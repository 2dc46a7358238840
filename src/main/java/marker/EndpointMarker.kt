package marker

/**
 * Marks a Retrofit endpoint method of the commerce API. Kept at run time, so it can be read from
 * the request's Retrofit invocation.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class EndpointMarker
