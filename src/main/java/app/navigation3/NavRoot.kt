package app.navigation3

sealed class NavRoot(
    val route: String,
    val startScreen: Route
): Labeled {

    /**
     * The label is the route string only; startScreen is not read here.
     */
    override val label: String get() = route

    object NewsfeedRoot: NavRoot("newsfeedRoot", Route.NewsfeedRoute)
    object ShopRoot: NavRoot("shopRoot", Route.ShopRoute)
    object MenuRoot: NavRoot("menuRoot", Route.MenuRoute)

}
