package app.menu.model

/**
 * The same menu model under the name some callers use.
 */
typealias Menu2 = Menu
