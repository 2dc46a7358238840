/*
 * Builds a fixed, in-memory category tree for the catalog, with no network or database involved.
 * buildCategories is the only public entry point, and it calls the private createCategory for
 * every node. createCategory fills in any field a caller leaves out, so each entry in the list
 * sets only its name, its image and, where it has any, its subcategories. The result is ten
 * top-level categories, and only "Yarn" has children: seven subcategories with no children of
 * their own.
 */
package app.catalog

import category.Category
import java.net.URL
import java.time.ZonedDateTime
import kotlin.random.Random

internal object CategoryProvider {
    /**
     * Defaults are evaluated on every call, so each category gets a new random id and a fresh
     * now() for both dates, and searchName copies whatever name was passed. Children built with
     * only a name, such as the Yarn subcategories, therefore also get the default yarn image.
     */
    private fun createCategory(
        id: Long = Random.nextLong(),
        name: String = "Yarn",
        searchName: String = name,
        description: String = "",
        image: URL? = URL("https://images.example/catalog/yarn.jpg"),
        sortOrder: Int = 0,
        startDate: ZonedDateTime? = ZonedDateTime.now(),
        endDate: ZonedDateTime? = ZonedDateTime.now(),
        subcategories: List<Category> = emptyList()
    ): Category {
        return Category(
            id = id,
            name = name,
            searchName = searchName,
            description = description,
            image = image,
            sortOrder = sortOrder,
            startDate = startDate,
            endDate = endDate,
            subcategories = subcategories
        )
    }

    /**
     * Each call builds a new list with new random ids, so ids cannot be compared across calls.
     * List order is display order here, because every sortOrder is left at 0.
     */
    fun buildCategories(): List<Category> {
        return listOf(
            createCategory(
                name = "Yarn",
                image = URL("https://images.example/catalog/yarn.jpg"),
                subcategories = listOf(
                    createCategory(name = "All Yarn"),
                    createCategory(name = "Acrylic Yarn"),
                    createCategory(name = "Bamboo Yarn"),
                    createCategory(name = "Cotton Yarn"),
                    createCategory(name = "Other fibers"),
                    createCategory(name = "Polyamide"),
                    createCategory(name = "Wool Blend")
                )
            ),
            createCategory(
                name = "Knitting Needles",
                image = URL("https://images.example/catalog/knitting-needles.jpg")
            ),
            createCategory(
                name = "Tools",
                image = URL("https://images.example/catalog/tools.jpg")
            ),
            createCategory(
                name = "Books",
                image = URL("https://images.example/catalog/books.jpg")
            ),
            createCategory(
                name = "Yarn Bags",
                image = URL("https://images.example/catalog/yarn-bags.jpg")
            ),
            createCategory(
                name = "Scissors",
                image = URL("https://images.example/catalog/scissors.jpg")
            ),
            createCategory(
                name = "Buttons",
                image = URL("https://images.example/catalog/buttons.jpg")
            ),
            createCategory(
                name = "Yarn Bowls",
                image = URL("https://images.example/catalog/yarn-bowls.jpg")
            ),
            createCategory(
                name = "Light for knitting & crochet",
                image = URL("https://images.example/catalog/knitting-light.jpg")
            ),
            createCategory(
                name = "Accessories for bags",
                image = URL("https://images.example/catalog/bag-accessories.jpg")
            )
        )
    }
}
