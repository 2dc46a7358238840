/*
 * Builds Menu2 and MenuItem2 values filled with sample defaults, so callers only need to override
 * the fields they care about. createHomeMenu builds its default item list with createMenuItem:
 * three items that differ only in image URL and title.
 */
package app.home

import app.menu.model.Menu2
import app.menu.model.MenuItem2
import app.menu.model.MenuItemTarget
import app.menu.model.MenuLocation
import java.net.URL
import kotlin.random.Random

object HomeMenuFactory {
    /**
     * The defaults describe a home-header menu for the APP platform. Default arguments are
     * evaluated on every call, so each call without items builds a new list.
     */
    fun createHomeMenu(
        id: Long = 1410,
        location: MenuLocation = MenuLocation.HomeHeader,
        platform: String = "APP",
        title: String = "New categories",
        items: List<MenuItem2> = listOf(
            createMenuItem(
                imageUrl = URL("https://assets.example/menu/app/home-header/yarn.png"),
                title = "Bue Yarn"
            ),
            createMenuItem(
                imageUrl = URL("http://assets.example/menu/app/home-header/crochet-needles.png"),
                title = "Red Yarn"
            ),
            createMenuItem(
                imageUrl = URL("https://assets.example/menu/app/home-header/yarn.png"),
                title = "Green Yarn"
            )
        ),
    ): Menu2 {
        return Menu2(
            id = id,
            location = location,
            platform = platform,
            title = title,
            items = items
        )
    }

    /**
     * The default id comes from Random.nextInt(), so items built with defaults usually get
     * different ids, although two can collide.
     */
    fun createMenuItem(
        id: Int = Random.nextInt(),
        imageUrl: URL = URL("https://assets.example/menu/app/home-header/yarn.png"),
        target: MenuItemTarget = MenuItemTarget.Category(222),
        title: String = "Blue Yarn",
        url: URL = URL("https://staging-shop.example/yarn")
    ): MenuItem2 {
        return MenuItem2(
            id = id,
            imageUrl = imageUrl,
            target = target,
            title = title,
            url = url
        )
    }
}
