/*
 * Inline wrapper giving a filter name its own type, distinct from plain strings.
 */
package app.model

@JvmInline
public value class ProductFilterId(
    public val id: String,
)
