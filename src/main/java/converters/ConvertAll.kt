package converters

import app.common.func.Converter

/**
 * Converts each element in list order. The result's element type comes from the call site, so an
 * untyped converter (Any? to Any?) can fill a typed list; an element it maps to another type fails
 * with ClassCastException when read.
 */
@Suppress("UNCHECKED_CAST")
fun <From, To> Converter<in From, *>.convertAll(from: List<From>): List<To> = from.map { convert(it) as To }
