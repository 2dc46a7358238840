/*
 * Small independent helpers: argument checks that throw on bad input, a null-first comparison,
 * case-insensitive char equality, float min and max, a floor-style modulus, a random pick from an
 * inclusive range, flag emoji built from two-letter ISO codes, and unwrapping of Hilt component
 * holders. No function here keeps state or depends on another being called first.
 */
package app.model2

import app.address.model.AddressCountry
import com.alrovex.client.domain.model.Country
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlin.random.Random
import kotlin.math.max
import kotlin.math.min

/**
 * Formats the bounds as a half-open interval, so the until bound is shown as excluded.
 */
inline fun emptyRangeMessage(from: Any, until: Any): String =
    "Random range is empty: [$from, $until)."

/**
 * Throws IllegalStateException naming the class by its canonical name when the value is null.
 */
public inline fun <T> checkBuilderRequirement(o: T?, c: Class<T>) {
    check(o != null) { "${c.canonicalName} must be set" }
}

/**
 * Accepts only radix values 2 to 36 inclusive; any other value throws IllegalArgumentException,
 * and a valid radix is returned unchanged.
 */
internal fun checkRadix(radix: Int): Int {
    require(radix in 2..36) {
        "radix $radix was not in valid range ${2..36}"
    }
    return radix
}

/**
 * Null sorts before any value; the identity check also returns 0 when both are null, so the later
 * null checks only ever see one null side.
 */
public inline fun <T: Comparable<T>> compareNullable(a: T?, b: T?): Int {
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    return a.compareTo(b)
}

/**
 * Only the upper bound is checked: toIndex equal to size passes, size plus one throws.
 */
public fun checkToIndex(toIndex: Int, size: Int) {
    if (toIndex > size) throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
}

/**
 * When ignoreCase is set, the chars are uppercased first and then lowercased again, so chars whose
 * case mapping is not one-to-one can still match.
 */
public fun Char.equals(other: Char, ignoreCase: Boolean): Boolean {
    if (this == other) return true
    if (!ignoreCase) return false

    val thisUpper = this.uppercaseChar()
    val otherUpper = other.uppercaseChar()

    return thisUpper == otherUpper || thisUpper.lowercaseChar() == otherUpper.lowercaseChar()
}

/**
 * Position of the highest set bit; for example, 10 has 28 leading zeros, giving 31 - 28 = 3, the
 * same as for 8.
 */
internal fun floorLog2(positiveNumber: Int) = 31 - Integer.numberOfLeadingZeros(positiveNumber)

/**
 * Follows generatedComponent() through nested holders until one implements GeneratedComponent; c.cast fails on a mismatched
 * type.
 */
fun <T: Any> unwrapComponent(o: Any, c: Class<T>): T = when (o) {
    is GeneratedComponent -> c.cast(o)
    is GeneratedComponentManager<*> -> unwrapComponent(o.generatedComponent(), c)
    else -> throw IllegalStateException(
        String.format(
            "Given component holder %s does not implement %s or %s",
            o.javaClass, GeneratedComponent::class.java, GeneratedComponentManager::class.java
        )
    )
}

/**
 * Turns a two-letter code into a pair of regional indicator symbols. For "de", uppercase 'D' is
 * 68, and 68 - 65 + 127462 = 127465; 'E' gives 127466. Codes not two chars long, or with a
 * non-letter, come back unchanged.
 */
fun Country.countryFlag(): String {
    return if (iso2.length != 2) {
        iso2
    } else {
        val uppercaseAnswer = iso2.uppercase()
        val countryCodeCharacterA = 127462
        val countryCodeCharA = 65
        val firstUtf16Value = uppercaseAnswer.codePointAt(0) - countryCodeCharA + countryCodeCharacterA
        val secondUtf16Value = uppercaseAnswer.codePointAt(1) - countryCodeCharA + countryCodeCharacterA
        if (uppercaseAnswer[0].isLetter() && uppercaseAnswer[1].isLetter()) {
            String(Character.toChars(firstUtf16Value)) + String(Character.toChars(secondUtf16Value))
        } else {
            iso2
        }
    }
}

/**
 * Same mapping as countryFlag, applied to isoCode2.
 */
fun AddressCountry.addressCountryFlag(): String {
    return if (isoCode2.length != 2) {
        isoCode2
    } else {
        val uppercaseAnswer = isoCode2.uppercase()
        val countryCodeCharacterA = 127462
        val countryCodeCharA = 65
        val firstUtf16Value = uppercaseAnswer.codePointAt(0) - countryCodeCharA + countryCodeCharacterA
        val secondUtf16Value = uppercaseAnswer.codePointAt(1) - countryCodeCharA + countryCodeCharacterA
        if (uppercaseAnswer[0].isLetter() && uppercaseAnswer[1].isLetter()) {
            String(Character.toChars(firstUtf16Value)) + String(Character.toChars(secondUtf16Value))
        } else {
            isoCode2
        }
    }
}

/**
 * isSpaceChar also accepts Unicode space separators such as the no-break space, which isWhitespace
 * rejects.
 */
internal inline fun Char.isWhitespaceOrSpace(): Boolean =
    Character.isWhitespace(this) || Character.isSpaceChar(this)

public inline fun <T> Array<out T>.iteratorOf(): Iterator<T> = iterator()

/**
 * Folds with kotlin.math.max, so a NaN anywhere makes the result NaN; with no varargs the result
 * is a.
 */
public inline fun maxOf(a: Float, vararg b: Float): Float {
    var res = a
    for (e in b) {
        res = max(res, e)
    }
    return res
}

/**
 * Mirror of maxOf using kotlin.math.min, with the same NaN and empty-vararg behaviour.
 */
public inline fun minOf(a: Float, vararg b: Float): Float {
    var res = a
    for (e in b) {
        res = min(res, e)
    }
    return res
}

// Remainder with the divisor added back when its sign differs from the divisor's.
public inline infix fun Int.mod(other: Int): Int {
    // Example: -7 mod 3 gives rem -1; -1 xor 3 is negative because the signs differ, so 3 is added
    // back, giving 2.
    val rem = this % other
    return if (rem == 0 || (rem xor other) >= 0) rem else rem + other
}

public fun Random.nextIntInRange(range: IntRange): Int {
    // An empty range such as 5..4 throws before any random number is drawn.
    if (range.isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $range")

    // Example: for 5..Int.MAX_VALUE the second branch calls nextInt(4, Int.MAX_VALUE) and adds 1,
    // giving 5 to Int.MAX_VALUE inclusive.
    return when {
        range.last < Int.MAX_VALUE -> nextInt(range.first, range.last + 1)
        // Here range.last + 1 would overflow, so first - 1 is passed and 1 added back; only the
        // full Int range reaches nextInt().
        range.first > Int.MIN_VALUE -> nextInt(range.first - 1, range.last) + 1
        else -> nextInt()
    }
}
