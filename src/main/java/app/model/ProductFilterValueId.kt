/*
 * Inline wrapper typing a filter value string, used as ProductFilterValue's label.
 */
package app.model

@JvmInline
public value class ProductFilterValueId(
    public val value: String,
)
