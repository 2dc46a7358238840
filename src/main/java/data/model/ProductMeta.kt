/*
 * Holds a product's meta title, description and keywords, each as a single string.
 */
package data.model

data class ProductMeta(
    val title: String,
    val description: String,
    val keywords: String
)
