package app.pointstore.mapping

import data.model.OptionType

/** Reads a product's option type ("color") as the app's OptionType; an unknown one is none. */
class PointsMapper {
    fun parseStatus(value: String): OptionType? = OptionType.entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
}
