/*
 * Standalone low-level helpers: comparing and bounds-checking byte ranges, converting a KClass to
 * a Java Class, reusing coroutine continuations, hex and byte-order conversion, and accumulating
 * values into a list. They share no state.
 */
package app.format2

import kotlin.coroutines.Continuation
import kotlin.reflect.KClass

/**
 * Compares byteCount bytes pairwise from each offset and stops at the first mismatch. There is no
 * bounds check, so a range past either array's end throws ArrayIndexOutOfBoundsException. A
 * byteCount of zero returns true.
 */
fun regionMatches(a: ByteArray, offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean {
    for (i in 0 until byteCount) {
        if (a[offset + i] != other[otherOffset + i]) {
            return false
        }
    }

    return true
}

fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // OR-ing the two values gives a negative result if either one is negative, so one test catches
    // both. For example, offset 2 with byteCount -1 gives -1.
    val sum = offset or byteCount
    // The test size - offset < byteCount rejects a range that runs past the end without computing
    // offset + byteCount. For example, size 10, offset 8 and byteCount 3 fails because 2 < 3.
    if (sum < 0 || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

/**
 * The result may be a primitive class. toJavaObjectClass below maps such a class to its boxed type
 * instead.
 */
fun <T : Any> KClass<T>.toJavaClass(): Class<T> = (this as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass as Class<T>
fun <T : Any> KClass<T>.toJavaObjectClass(): Class<T> {
    val jClass = (this as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass

    if (!jClass.isPrimitive) {
        return jClass as Class<T>
    }
    // Maps each primitive by its Java name to the boxed class, for example int to Integer. void
    // maps to Void.
    return when (jClass.name) {
        "int" -> Int::class.javaObjectType
        "boolean" -> Boolean::class.javaObjectType
        "byte" -> Byte::class.javaObjectType
        "char" -> Char::class.javaObjectType
        "short" -> Short::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "double" -> Double::class.javaObjectType
        "void" -> Void::class.java
        else -> jClass
    } as Class<T>
}

/**
 * Returns the cancellable continuation that can be reused for this dispatched continuation or creates a new one otherwise.
 */
@Suppress("INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")
public fun <T> Continuation<T>.getOrCreateCancellable(): kotlinx.coroutines.CancellableContinuationImpl<T> =
    if (this is kotlinx.coroutines.internal.DispatchedContinuation<T>) {
        // A claimed continuation is reused only if resetting it to the reusable state succeeds.
        // Otherwise a new one wraps this continuation.
        claimReusableCancellableContinuation().takeIf { it?.resetStateReusable() == true } ?: kotlinx.coroutines.CancellableContinuationImpl(this, 2)
    } else {
        kotlinx.coroutines.CancellableContinuationImpl(this, 1)
    }

@Suppress("INVISIBLE_REFERENCE")
fun Byte.toHexString(): String = CharArray(2).let {
    // Shifting and then masking keeps only the upper four bits, even when a negative byte is
    // sign-extended. For example, -1 (0xFF) gives index 15 for both characters.
    it[0] = okio.internal.HEX_DIGIT_CHARS[this.toInt() shr 4 and 0xF]
    it[1] = okio.internal.HEX_DIGIT_CHARS[this.toInt() and 0xF]
    String(it)
}

fun Int.reverseBytes(): Int {
    // Each byte is pulled out with a shift and a mask, then the bytes are placed in reverse order.
    // For example, 0x11223344 becomes 0x44332211.
    val b0 = 0xFF and (this shr 0)
    val b1 = 0xFF and (this shr 8)
    val b2 = 0xFF and (this shr 16)
    val b3 = 0xFF and (this shr 24)
    return b0 shl 24 or (b1 shl 16) or (b2 shl 8) or (b3 shl 0)
}

/**
 * A null acc returns next alone. An ArrayList acc gets next appended in place. Any other value is
 * wrapped, together with next, in a new list. For example, accumulate(null, 1) is 1, accumulate(1,
 * 2) is [1, 2], and passing that list with 3 gives [1, 2, 3].
 */
fun accumulate(acc: Any?, next: Any?): Any? =
    acc?.let { prev -> prev as? ArrayList<Any?> ?: arrayListOf<Any?>(prev) }?.apply { add(next) } ?: next
