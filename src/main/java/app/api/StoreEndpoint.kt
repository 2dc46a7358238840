package app.api

/**
 * Marks a bingo API endpoint that answers for one store, chosen by the request's country.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class StoreEndpoint
