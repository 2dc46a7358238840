package app.network

/**
 * Marks an endpoint whose success body may be absent or of no declared shape.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class NullableUndefinedType
