package app.annotation

import kotlin.reflect.KClass

/**
 * Chooses the class that an endpoint's error bodies are parsed into (ResultCallAdapterFactory
 * uses ErrorsDto when a method has none).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ErrorResponseType(val errorResponseType: KClass<*>)
