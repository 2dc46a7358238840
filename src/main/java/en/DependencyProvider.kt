package en

/**
 * Hands out the application's dependencies by class. The application registers itself as instance
 * when it is created.
 */
interface DependencyProvider {
    fun <T : Any> getDependency(c: Class<T>): T

    companion object {
        lateinit var instance: DependencyProvider
    }
}
