package data.model

/**
 * The kind of option a product's variants differ in.
 */
enum class OptionType {
    Color,
}
