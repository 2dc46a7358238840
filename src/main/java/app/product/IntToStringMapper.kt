package app.product

/**
 * An implementation of the (Int) -> String function type that converts an integer to a string.
 */
object IntToStringMapper : (Int) -> String {
    /**
     * Plain decimal text without grouping or locale, e.g. 1500 becomes "1500".
     */
    override fun invoke(id: Int): String = id.toString()
}
