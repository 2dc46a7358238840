/*
 * Describes a key/value attribute filter in a group, linking attribute ids.
 */
package data.model

data class ProductAttributeFilter(
    val id: Long,
    val key: String,
    val value: String,
    val groupId: Long,
    val attributeIds: List<Long>,
)
