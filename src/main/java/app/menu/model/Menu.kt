/*
 * Holds one fetched menu: its id, location, platform, title and ordered items.
 */
package app.menu.model

data class Menu(
    val id: Long,
    val location: MenuLocation,
    val platform: String,
    val title: String,
    val items: List<MenuItem>,
)
