/*
 * Lists menu placements, each with a string id; only HomeHeader exists.
 */
package app.menu.model

enum class MenuLocation(val id: String) {
    HomeHeader("home-header")
}
