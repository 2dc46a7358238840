package app.analytics

/**
 * Runs the suspending task of this instance (see [MultiTask.dispatchSuspend]) from Kotlin.
 */
suspend operator fun MultiTask.invoke(): Any? = dispatchSuspend()
