package app.api

/**
 * Marks a Retrofit endpoint method of the bingo API (paths under api/).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiEndpoint
