/*
 * Holds a mutable count starting at zero, compared by value.
 */
package app.util2

data class DeltaCounter(var count: Int = 0)
