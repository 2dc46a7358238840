/*
 * Describes one menu entry, with its image, title, URL and navigation target.
 */
package app.menu.model

import java.net.URL

data class MenuItem(
    val id: Int,
    val imageUrl: URL,
    val target: MenuItemTarget,
    val title: String,
    val url: URL,
)
