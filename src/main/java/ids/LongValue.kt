/*
 * Wraps a nullable Long with value-based equality; a null value prints as Long.MIN_VALUE and
 * hashes to 0.
 */
package ids

class LongValue(
    val value: Long?,
) {

    override fun toString(): String {
        // A null value and an actual Long.MIN_VALUE therefore print the same text.
        return value?.toString() ?: Long.MIN_VALUE.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        if (value != (other as LongValue).value) return false
        return true
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }

}
