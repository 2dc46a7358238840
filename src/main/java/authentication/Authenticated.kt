package authentication

/**
 * Marks an endpoint that needs the signed-in user's token; AuthInterceptor adds the
 * Authorization header to requests of methods carrying it.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Authenticated
