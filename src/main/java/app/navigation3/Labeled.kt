/*
 * Anything carrying a text label, as taken by NavigationController.perform.
 */
package app.navigation3

interface Labeled {
    val label: String
}
