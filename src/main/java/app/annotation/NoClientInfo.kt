package app.annotation

/**
 * Requests of endpoint methods carrying this get no Tap-Country-Code / Tap-Client-Id headers from
 * ClientInfoInterceptor.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class NoClientInfo
