/*
 * Reads a ModifierLocal and returns a value of that local's type T.
 */
package app.modifier

interface ModifierLocalReadScope {
    
    fun <T> read(local: ModifierLocal<T>): T
}
