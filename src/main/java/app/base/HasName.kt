package app.base

/**
 * Marks classes that can provide a name.
 */
interface HasName {
    /**
     * Null means no name; BaseFragment returns null unless overridden.
     */
    fun getName(): String?
}
