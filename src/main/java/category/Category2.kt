package category

/**
 * The same category model under the name some callers use.
 */
typealias Category2 = Category
