/*
 * A single-method functional interface, so a lambda can serve as a From-to-To mapping.
 */
package app.common.func

fun interface Converter<From, To> {
    fun convert(from: From): To
}
