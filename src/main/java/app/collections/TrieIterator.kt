/*
 * Walks a 32-way trie of nested arrays as a bidirectional list iterator. path holds the chain of
 * nodes from the root at level 0 down to the current leaf at level height - 1. A step only refills
 * the lower levels whose 5-bit index digits carry or borrow. atEnd marks the position after the
 * last element.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.collections

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.AbstractListIterator

internal class TrieIterator<E>(root: Array<Any?>, index: Int, size: Int, height: Int) : AbstractListIterator<E>(index, size) {
    
    private  var height: Int = height
    private var path: Array<Any?>
    
    private  var atEnd: Boolean = false

    init {
        this.path = arrayOfNulls(this.height)
        // An end iterator fills the path for the last element, so previous can read that element
        // without refilling.
        this.atEnd = index == size
        this.path[0] = root
        fillPath(index - if (this.atEnd) 1 else 0, 1)
    }

    private fun currentValue(): E {
        // The low 5 bits of index pick the slot in the leaf; for example, index 37 gives slot 5.
        return (this.path[this.height - 1] as Array<E>)[index and 0x1F]
    }

    
    private fun fillPath(position: Int, startLevel: Int) {
        // Level startLevel reads the digit at bit (height - startLevel) * 5; with height 2 and
        // position 37, level 1 takes root[(37 shr 5) and 31], which is root[1].
        var shift = (this.height - startLevel) * 5
        for (level in startLevel until this.height) {
            this.path[level] = ((this.path[level - 1] as Array<Any?>)[(position shr shift) and 0x1F])
            shift -= 5
        }
    }

    /** Refills the path levels whose 5-bit index digits equal [digit] after a step. */
    private fun shiftPath(digit: Int) {
        var shift = 0
        // Counts the trailing digits equal to digit; for example, stepping from 31 to 32 finds one
        // 0 digit, so only the leaf level is refilled.
        while (((index shr shift) and 0x1F) == digit) {
            shift += 5
        }
        if (shift > 0) {
            fillPath(index, (this.height - 1 - (shift / 5)) + 1)
        }
    }

    override fun next(): E {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val currentValue = currentValue()
        index++
        if (index == size) {
            // The path stays on the last leaf, so a later previous call needs no refill.
            this.atEnd = true
        } else {
            shiftPath(0)
        }
        return currentValue
    }

    override fun previous(): E {
        if (!hasPrevious()) {
            throw NoSuchElementException()
        }
        index--
        if (this.atEnd) {
            this.atEnd = false
        } else {
            shiftPath(31)
        }
        return currentValue()
    }
}
