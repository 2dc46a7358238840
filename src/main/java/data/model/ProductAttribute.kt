/*
 * Holds one product attribute with its name, value and sortOrder.
 */
package data.model

data class ProductAttribute(
    val id: Long,
    val name: String,
    val value: String,
    val sortOrder: Long,
)
