package app.menu.model

/**
 * The same menu item model under the name some callers use.
 */
typealias MenuItem2 = MenuItem
