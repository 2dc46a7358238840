/*
 * Builds in-memory Sale objects to fill a banner list. Every Sale comes from createSale, whose
 * defaults draw a random id from 1 to 999 and place the start one to six days before now and the
 * end one to six days after. A sale built with those defaults is therefore running at the moment
 * it is created. getBanners overrides only name, description and image, so ids and dates change on
 * every call, and two banners can share an id.
 */
package sale.banner

import java.net.URL
import java.time.ZonedDateTime
import kotlin.random.Random
import sale.Sale

object SaleBannerSource {

    /**
     * The image is reused as bannerImage, showInMobile is always true and parsedCountdownText is
     * always null. For example, if this is called at noon and draws 3 for the start and 5 for the
     * end, the sale runs from noon three days ago until noon five days from now.
     */
    fun createSale(
        id: Long = Random.nextLong(1, 1000),
        name: String = "⛱️ The Big Summer Sale ⛱️",
        description: String = "Make a hot summer deal right here 🌻",
        image: URL = URL("https://cdn.example/image/catalog/2021/6/sommer-front-en-300x300.jpg"),
        startDate: ZonedDateTime = ZonedDateTime.now().minusDays(Random.nextLong(1, 7)),
        endDate: ZonedDateTime = ZonedDateTime.now().plusDays(Random.nextLong(1, 7)),
        shouldShowCounter: Boolean = true,
    ) = Sale(
        id = id,
        name = name,
        description = description,
        image = image,
        bannerImage = image,
        startDate = startDate,
        endDate = endDate,
        showInMobile = true,
        shouldShowCounter = shouldShowCounter,
        parsedCountdownText = null
    )

    /**
     * The fourth entry passes an empty description.
     */
    fun getBanners() = listOf(
        createSale(
            name = "⛱️ The Big Summer Sale ⛱️",
            description = "Make a hot summer deal right here 🌻",
            image = URL("https://cdn.example/image/catalog/2021/6/sommer-front-en-300x300.jpg")
        ),
        createSale(
            name = "72 hours offer - Ends Thursday! ⏱",
            description = "Save up to 51%. Shop now! 🔥",
            image = URL("https://cdn.example/image/catalog/1509988311-cat-restsalg-250x250.jpg")
        ),
        createSale(
            name = "Happy Easter Sale! 🐣",
            description = "➜ Sale ends tonight at 11:59 PM",
            image = URL("https://shop.example/image/catalog/2021/3/paske-desktop-en.jpg")
        ),
        createSale(
            name = "Shiny News! You ready? ✨",
            description = "",
            image = URL("https://shop-uk.example/image/catalog/2020/3/spring-desktop-en.jpg")
        )
    )
}
