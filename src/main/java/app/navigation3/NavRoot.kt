package app.navigation3

sealed class NavRoot(
    private val route: String,
    private val routeKey: Route
): Labeled {

    /**
     * The label is the route string only; routeKey is not read here.
     */
    override val label: String get() = route

    object NewsfeedRoot: NavRoot("newsfeedRoot", Route.NewsfeedRoute)
    object ShopRoot: NavRoot("shopRoot", Route.ShopRoute)
    object MenuRoot: NavRoot("menuRoot", Route.MenuRoute)

}
