/*
 * Models where a menu item leads: a category by numeric id, or a URL.
 */
package app.menu.model

import java.net.URL

sealed class MenuItemTarget {
    data class Category(val id: Long) : MenuItemTarget()
    data class Link(val url: URL) : MenuItemTarget()
}
