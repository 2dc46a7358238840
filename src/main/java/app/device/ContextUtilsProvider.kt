/*
 * Exposes one shared ContextUtils instance to any implementing class.
 */
package app.device

interface ContextUtilsProvider {
    val contextUtils: ContextUtils
}
