/*
 * Fakes the product listing data source in memory. Each suspend method first suspends for a random
 * time, then builds its answer from SampleDataFactory, SampleShawlProvider and the companion
 * product lists. The popular and recommended lists are shared by every instance, and their
 * concatenation, allProducts, is what getProduct, getCategoryProducts and searchProducts read. The
 * gallery calls both read the galleryItems list built for the instance. The popular, recommended
 * and product-detail calls resolve to Left on a coin flip, while the Page-returning calls carry
 * pagination figures that are fixed numbers apart from the echoed page.
 */
package app.filter

import app.datasource.ListingDataSource
import app.either.Either
import app.gallery.UserGalleryItem
import app.model2.Page
import app.model2.Pagination
import app.repository.ProductQuery
import app.sample.SampleDataFactory
import app.sample.ImageFactory.createImage
import category.CategoryProducts
import com.alrovex.client.domain.model.Error
import com.alrovex.client.domain.model.Error.UnknownError
import com.alrovex.client.domain.model.product.filter.FilterType
import data.model.Product
import data.model.ProductDetails
import data.model.ProductPrice
import data.model.ProductReviewItem
import sample.data.SampleShawlProvider
import java.net.URL
import kotlinx.coroutines.delay
import kotlin.random.Random

// Serves sample data after a random delay; some calls fail at random.
class FakeProductService : ListingDataSource {

    /**
     * Three gallery items built once when the instance is created. The first item takes three
     * variants chosen by shuffling, so two instances can report different colours for it.
     * fetchRecords returns this list whole, and fetchRecord searches it by id.
     */
    private val galleryItems = listOf(
        SampleShawlProvider.createSampleShawl(
            title = "Arrowed cropped Summertime Shawl",
            description = "I knitted this shawl after buying way to much Unicorn yarn \uD83D\uDE02 But\u2026 OMG! It\u2019s super soft and perfect for shawls, cardigans and stuff like that! Noooot my last time using this yarn haha. \u201CI\u2019ll be back, Yarnhub!\u201D",
            images = listOf(
                URL("https://images.yarnhub.example/image/catalog/gallery/img-20190813-144149-700x700.jpg"),
                    URL("https://images.yarnhub.example/image/catalog/gallery/7356dde9-e4cc-44df-bb81-bbb0190c4039-700x700.jpeg"),
                URL("https://images.yarnhub.example/image/catalog/gallery/8a5cf84f-1bd7-4d6b-8c59-204aa20e10c3-700x700.jpeg"),
                URL("https://images.yarnhub.example/image/catalog/gallery/26399c8f-e35f-4541-8caf-101a41e3ca2a-700x700.jpeg"),
                URL("https://images.yarnhub.example/image/catalog/gallery/img-3302-700x700.JPG"),
            ),
            colorsUsed = SampleDataFactory.createVariants().shuffled().take(3)
        ),
        SampleShawlProvider.createSampleShawl(
            title = "Magic squares",
            description = "Started with the potholder pattern on ch 30 and realised I could make it into the coaster with ch 20 and the \"reusable cotton puffs\" on ch 10. Potholder was hdc and the coaster and puffs were sc, started off with fdhc and fsc respectively.",
            images = listOf(
                URL("https://images.yarnhub.example/image/catalog/gallery/548a7ec5-20f4-4fd5-a7e0-7ed9fc2d0cca-700x700.jpeg"),
                URL("https://images.yarnhub.example/image/catalog/gallery/kvakarije-03-700x700.jpg"),
                URL("https://images.yarnhub.example/image/catalog/gallery/img-20200914-101149-700x700.jpg"),
            )
        ),
        SampleShawlProvider.createSampleShawl(
            title = "Baby Dress",
            description = "Loved working with this cotton yarn",
            images = listOf(
                URL("https://images.yarnhub.example/image/catalog/gallery/1618225914-pxl-20210410-164610823-700x700-700x700.jpg"),
                URL("https://images.yarnhub.example/image/catalog/gallery/psx-20210409-135933-700x700.jpg"),
            )
        ),
    )

    /**
     * Returns the same companion list object on every success, so callers see one shared instance.
     * A false coin flip yields DomainError.LocalError, so about half of all calls fail.
     */
    override suspend fun getPopularProducts(): Either<Error, List<Product>> {
        // Random.nextLong(from, until) excludes the upper bound, so the wait is 1000 to 2499 ms.
        // The same range is used by every method here except getProductsForSale.
        delay(Random.nextLong(1000L, 2500L))
        return if (Random.nextBoolean()) Either.Right(popularProducts)
        else Either.Left(Error.DomainError.LocalError)
    }

    /**
     * Mirrors getPopularProducts: it has the same delay, the same coin flip and the same
     * LocalError, but returns the companion recommended list.
     */
    override suspend fun getRecommendedProducts(): Either<Error, List<Product>> {
        delay(Random.nextLong(1000L, 2500L))
        return if (Random.nextBoolean()) Either.Right(recommendedProducts)
        else Either.Left(Error.DomainError.LocalError)
    }

    /**
     * Works for any id. The factory builds details for productId, then copy replaces isNew with
     * the flag of the first product in allProducts that has the same id. An id missing from
     * allProducts, such as one from the sale page, gets isNew = false.
     */
    override suspend fun getProduct(productId: Long): Either<Error, ProductDetails> {
        delay(Random.nextLong(1000L, 2500L))
        return if (Random.nextBoolean()) {
            Either.Right(
                SampleDataFactory.createDetailedProduct(
                    productId,
                ).let { details ->
                    details.copy(
                        isNew = allProducts.find { it.id == productId }?.isNew ?: false
                    )
                })
        } else {
            // The failure path differs from the list calls: it wraps a new Throwable with no
            // message in UnknownError instead of returning LocalError.
            Either.Left(UnknownError(Throwable()))
        }
    }

    /**
     * Returns a plain CategoryProducts with no Either, so this call cannot report an error. Its
     * pagination echoes filter.page and keeps total at 100 and totalPages at 10 whatever data
     * holds. Nine filter groups with sortOrder 0 to 8 are rebuilt on each call. The sort-by group
     * lists six sort options and then appends "On sale" with plus, which gives seven.
     */
    override suspend fun getCategoryProducts(filter: ProductQuery.CategoryProducts): CategoryProducts {
        delay(Random.nextLong(1000L, 2500L))
        // Random.nextInt(n) returns 0 to n-1, so data is a random subset of the shuffled
        // allProducts. It can be empty and never contains the whole list. With 12 products, for
        // example, between 0 and 11 are returned.
        return CategoryProducts(
            data = allProducts.shuffled().take(Random.nextInt(allProducts.size)),
            pagination = Pagination(count = 10, currentPage = filter.page, perPage = 10, total = 100, totalPages = 10),
            filters = listOf(
                SampleDataFactory.createFilterGroup(
                    name = "sort-by",
                    title = "Sort by",
                    type = FilterType.SingleSelect,
                    sortOrder = 0,
                    values = listOf(
                        SampleDataFactory.createRandomFilterOption(
                            "Most Popular", null
                        ),
                        SampleDataFactory.createRandomFilterOption(
                            "Newest", null
                        ),
                        SampleDataFactory.createRandomFilterOption(
                            "Lowest Price", null
                        ),
                        SampleDataFactory.createRandomFilterOption(
                            "Highest Price", null
                        ),
                        SampleDataFactory.createRandomFilterOption(
                            "Name (A-\u00C5) \u2193", null
                        ),
                        SampleDataFactory.createRandomFilterOption(
                            "Name (\u00C5-A) \u2191", null
                        ),
                    ).plus(
                        SampleDataFactory.createRandomFilterOption(
                            "On sale", null
                        )
                    ),
                ),
                SampleDataFactory.createFilterGroup(
                    name = "content",
                    title = "Content",
                    type = FilterType.SingleSelect,
                    sortOrder = 1,
                    values = listOf(
                        "All Yarn",
                        "Acrylic Yarn",
                        "Alpaca yarn",
                        "Bamboo Yarn",
                        "Cotton Blend",
                        "Cotton Merz.",
                        "Cotton Yarn",
                        "Flax Yarn",
                        "Merino",
                        "Mohair",
                        "Other fibers",
                        "Paper",
                        "Polyamide",
                        "Polyester",
                        "Silk",
                        "Wool (100%)",
                        "Wool Blend",
                    ).map {
                        // One option per content label, in list order, which gives seventeen
                        // options. Only value is passed, so every other field of the option is
                        // left to the factory.
                        SampleDataFactory.createRandomFilterOption(value = it)
                    }
                ),
                SampleDataFactory.createFilterGroup(
                    name = "yarn-type",
                    title = "Yarn type",
                    type = FilterType.SingleSelect,
                    sortOrder = 2,
                    values = listOf(
                        "Baby Yarn",
                        "Cake Yarn",
                        "Clearance",
                        "Colour changing yarn",
                        "Cones",
                        "Fashion Yarn",
                        "Felting wool",
                        "Hanks",
                        "Mega Yarn",
                        "Novelty Yarns",
                        "Oeko-tex\u00AE",
                        "Organic yarn",
                        "Sock Yarn",
                        "Tape & Ribbon Yarn",
                        "Yarn for shawls",
                        "Yarn Packs",
                    ).map {
                        // Yarn types map to sixteen options in the order written. Like content,
                        // the group is declared SingleSelect.
                        SampleDataFactory.createRandomFilterOption(value = it)
                    }
                ),
                SampleDataFactory.createFilterGroup(
                    name = "gauge",
                    title = "Gauge",
                    type = FilterType.MultiSelect,
                    sortOrder = 3,
                    values = buildList {
                        // Gauge options run from a lower bucket through each stitch count and then
                        // an upper bucket. The range 10..30 is inclusive, giving 21 middle entries
                        // and 23 options in all.
                        add(
                            SampleDataFactory.createRandomFilterOption(value = "Below 10 Stch")
                        )
                        (10..30).forEach { stitches ->
                            add(
                                SampleDataFactory.createRandomFilterOption(value = "${stitches} Stch")
                            )
                        }
                        // The upper bucket is added after the loop so the list stays in ascending
                        // order.
                        add(
                            SampleDataFactory.createRandomFilterOption(value = "Above 30 Stch")
                        )
                    }
                ),
                SampleDataFactory.createFilterGroup(
                    name = "needle-size",
                    title = "Needle size",
                    type = FilterType.MultiSelect,
                    sortOrder = 4,
                    values = buildList {
                        // needleSize is a Double, so string templates print it with a decimal
                        // point, for example "1.0 mm" and "2.5 mm".
                        var needleSize = 1.0
                        // The do-while body runs before the test, so "1.0 mm" is always emitted.
                        // The loop stops once the size reaches 15.0, which is therefore excluded.
                        // Sizes run 1.0, 1.5 … 14.5, which makes 28 options.
                        do {
                            add(
                                SampleDataFactory.createRandomFilterOption(value = "${needleSize} mm")
                            )
                            // 0.5 is exactly representable in binary, so repeated addition does
                            // not drift and the < 15 comparison ends the loop exactly at 15.0.
                            needleSize += .5
                        } while (needleSize < 15)
                    }
                ),
                SampleDataFactory.createFilterGroup(
                    name = "yarn-group",
                    title = "Yarn group",
                    type = FilterType.MultiSelect,
                    sortOrder = 5,
                    values = listOf(
                        "Bulky",
                        "Fine",
                        "Jumbo",
                        "Lace",
                        "Light",
                        "Medium",
                        "Super Bulky",
                        "Super Fine",
                    ).map {
                        // Yarn groups map to eight options in list order. The group is
                        // MultiSelect, like the gauge, needle, length, colour and brand groups.
                        SampleDataFactory.createRandomFilterOption(value = it)
                    }
                ), SampleDataFactory.createFilterGroup(
                    name = "yarn-length",
                    title = "Yarn length",
                    type = FilterType.MultiSelect,
                    sortOrder = 6,
                    values = listOf(
                        "Below 50 m",
                        "50-99 m",
                        "100-149 m",
                        "150-199 m",
                        "200-249 m",
                        "Above 249 m",
                    ).map {
                        // The six length buckets cover every length in order, from below 50 m up
                        // to above 249 m.
                        SampleDataFactory.createRandomFilterOption(value = it)
                    }
                ), SampleDataFactory.createFilterGroup(
                    name = "color",
                    title = "Color",
                    type = FilterType.MultiSelect,
                    sortOrder = 7,
                    values = listOf(
                        "Beige",
                        "Black",
                        "Blue",
                        "Brown",
                        "Green",
                        "Grey",
                        "Multicolor",
                        "Orange",
                        "Pink",
                        "Purple",
                        "Red",
                        "White",
                        "Yellow",
                    ).map {
                        // Thirteen colour labels, each turned into one option in list order.
                        SampleDataFactory.createRandomFilterOption(value = it)
                    }
                ),
                SampleDataFactory.createFilterGroup(
                    name = "brand",
                    title = "Brand",
                    type = FilterType.MultiSelect,
                    sortOrder = 8,
                    values = listOf(
                        "BC Garn",
                        "Bumbo",
                        "Cotton Kings",
                        "DMC",
                        "Go Handmade",
                        "Happy Sheep",
                        "Hjertegarn",
                        "Yarnhub",
                        "J\u00E4rbo",
                        "Kremke Soul Wool",
                        "Madeira",
                        "Mayflower",
                        "Svarta F\u00E5ret",
                        "Viking",
                        "We Love yarn",
                        "World of Yarn",
                    ).map {
                        // Sixteen brand labels, each turned into one option in the order written.
                        SampleDataFactory.createRandomFilterOption(value = it)
                    }
                )
            )
        )
    }

    /**
     * Always returns Right after the delay. Ten factory reviews are re-wrapped as
     * ProductReviewItem with the requested productId, and the list is shuffled. currentPage only
     * fills the pagination, which always claims 100 reviews over 10 pages.
     */
    override suspend fun getProductReviews(
        productId: Long,
        currentPage: Int
    ): Either<Error, Page<ProductReviewItem>> {
        delay(Random.nextLong(1000L, 2500L))
        return Either.Right(
            Page(
                data = SampleDataFactory.createReviews(10).map { review ->
                    ProductReviewItem(
                        id = review.id,
                        productId = productId,
                        author = review.author,
                        text = review.text,
                        rating = review.rating,
                        createdAt = review.createdAt,
                        country = review.country
                    )
                }.shuffled(),
                pagination = Pagination(
                    count = 10,
                    currentPage = currentPage,
                    perPage = 10,
                    total = 100,
                    totalPages = 10
                )
            )
        )
    }

    /**
     * Builds a hundred products and returns the slice for filter.page. filter.page must be between
     * 1 and 10: chunked(10) yields ten chunks, and get(page - 1) throws IndexOutOfBoundsException
     * for any other value, including 0.
     */
    override suspend fun getProductsForSale(filter: ProductQuery.SaleProducts): Page<Product> {
        // This call waits longest, 5000 to 9999 ms.
        delay(Random.nextLong(5000L, 10000L))
        return Page(
            data = List(10) {
                // The List(10) lambda runs ten times, so createProduct is called a hundred times
                // per request even though only one chunk of ten is returned. Each chunk is one run
                // of this list.
                listOf(
                    SampleDataFactory.createProduct(
                        name = "Ribbon Yarn Yarnhub",
                        shortDescription = "Ribbon",
                        image = createImage("https://assets.yarnhub.example/image/catalog/2020/5/ribbon-front.jpg"),
                        price = SampleDataFactory.createPrice(
                            regular = 599.0.toBigDecimal(),
                            sale = 179.0.toBigDecimal()
                        )
                    ),
                    SampleDataFactory.createProduct(
                        name = "Diablo Yarn Yarnhub",
                        shortDescription = "Diablo",
                        image = createImage("https://assets.yarnhub.example/image/catalog/2019/diablo-front.jpg"),
                        price = SampleDataFactory.createPrice(
                            regular = 1000.0.toBigDecimal(),
                            sale = 500.0.toBigDecimal()
                        )
                    ),
                    SampleDataFactory.createProduct(
                        name = "Baby Snuggle Solid",
                        shortDescription = "100% Premium HB Acrylic",
                        image = createImage("https://assets.yarnhub.example/image/catalog/2020/4/1585839303_yarnhub-babysnuggle-solid-front.jpg"),
                        price = SampleDataFactory.createPrice(
                            regular = 1300.0.toBigDecimal(),
                            sale = 1111.0.toBigDecimal()
                        )
                    ),
                    SampleDataFactory.createProduct(
                        name = "Dahila",
                        shortDescription = "75% Merino Wool, 25% Polyamide",
                        image = createImage("https://assets.yarnhub.example/image/catalog/2021/2/dahlia-front.jpg"),
                        price = SampleDataFactory.createPrice(
                            regular = 100.0.toBigDecimal(),
                            sale = 50.0.toBigDecimal()
                        )
                    ),
                    SampleDataFactory.createProduct(
                        name = "Colorina",
                        shortDescription = "100% Premium HB Acrylic",
                        image = createImage("https://assets.yarnhub.example/image/catalog/2021/3/1616444811_colorina-front.jpg"),
                        price = SampleDataFactory.createPrice(
                            regular = 249.0.toBigDecimal(),
                            sale = 149.0.toBigDecimal()
                        )
                    ),
                    SampleDataFactory.createProduct(
                        name = "Doll Glasses - 5 pcs - Yarnhub",
                        shortDescription = "Indeholder 8 par",
                        image = createImage("https://assets.yarnhub.example/image/catalog/2021/3/yarnhubtwistersummer-front.jpg"),
                        price = SampleDataFactory.createPrice(
                            regular = 599.0.toBigDecimal(),
                            sale = 179.0.toBigDecimal()
                        )
                    ),
                    SampleDataFactory.createProduct(
                        name = "Wood Button with Sheep, 0.6 Inches (15 mm)",
                        shortDescription = "100% Premium HB Acrylic",
                        image = createImage("https://assets.yarnhub.example/image/catalog/2021/8/forside.jpg"),
                        price = SampleDataFactory.createPrice(
                            regular = 1249.09.toBigDecimal(),
                            sale = null
                        )
                    ),
                    SampleDataFactory.createProduct(
                        name = "Rainbow Notebook - Stripey - Yarnhub",
                        shortDescription = "100% Premium HB Acrylic",
                        image = createImage("https://assets.yarnhub.example/image/catalog/2021/7/amigochunkyaquarelle-front.jpg"),
                        price = SampleDataFactory.createPrice(
                            regular = 1249.49.toBigDecimal(),
                            sale = null
                        )
                    ),
                    SampleDataFactory.createProduct(
                        name = "Safety eyes - 6 mm - Black - 20 pairs - Go Handmade",
                        shortDescription = "100% Premium HB Acrylic",
                        image = createImage("https://assets.yarnhub.example/image/catalog/2021/7/ribbonxl-front.jpg"),
                        price = SampleDataFactory.createPrice(
                            regular = 1249.0.toBigDecimal(),
                            sale = null
                        )
                    ),
                    SampleDataFactory.createProduct(
                        name = "Needle Case - Yarnhub",
                        shortDescription = "100% Premium HB Acrylic",
                        image = createImage("https://assets.yarnhub.example/image/catalog/2021/7/yarnhub-umami-front.jpg"),
                        price = SampleDataFactory.createPrice(
                            regular = 599.0.toBigDecimal(),
                            sale = 179.0.toBigDecimal()
                        )
                    ),
                )
            }
                .flatten().chunked(10).get(filter.page - 1).map {
                    // The products on each page are the same, so the page number is put in front
                    // of each name to tell the pages apart. For example, on page 3 the chunk index
                    // is 2 and "Colorina" becomes "(3) Colorina".
                    it.copy(
                        name = "(${filter.page}) ${it.name}"
                    )
                },
            pagination = Pagination(
                count = 10,
                currentPage = filter.page,
                perPage = 10,
                total = 100,
                totalPages = 10
            )
        )
    }

    /**
     * Matches whole names ignoring case, not substrings. A query "abc" matches a product named
     * "ABC" but not one named "ABC Yarn", and an empty query matches only empty names. Pagination
     * always reports page 1 of 10 with 100 in total, whatever the result size.
     */
    override suspend fun searchProducts(query: ProductQuery.SearchProducts): Page<Product> {
        delay(Random.nextLong(1000L, 2500L))
        return Page(
            data = allProducts.filter { product ->
                product.name.equals(query.query, ignoreCase = true)
            },
            pagination = Pagination(
                count = 10,
                currentPage = 1,
                perPage = 10,
                total = 100,
                totalPages = 10
            )
        )
    }

    /**
     * Returns six products whose ids are the first six elements of highlightedIds, taken in
     * iteration order through elementAt. Each is priced at 500 points. elementAt throws if
     * highlightedIds has fewer than six elements. filter is not read, and the pagination constants
     * report 10 in total over a single page.
     */
    override suspend fun getPointStoreProducts(filter: ProductQuery.PointStoreProducts): Page<Product> {
        delay(Random.nextLong(1000L, 2500L))
        return Page(
            data = listOf(
                SampleDataFactory.createProduct(
                    id = SampleDataFactory.highlightedIds.elementAt(0),
                    name = "Yarn Bag - Yarnhub",
                    shortDescription = "75% Merino Wool, 25% Polyamide",
                    image = createImage(url = "https://images.yarnhub.example/image/catalog/ny-taske-6-700xauto.jpg"),
                    price = ProductPrice.Points(500),
                ),
                SampleDataFactory.createProduct(
                    id = SampleDataFactory.highlightedIds.elementAt(1),
                    name = "Needle Case - Yarnhub",
                    shortDescription = "100% Premium HB Acrylic",
                    image = createImage(url = "https://images.yarnhub.example/image/catalog/2019/yarnhub-19-11-2019-47832-700xauto.jpg"),
                    price = ProductPrice.Points(500),
                ),
                SampleDataFactory.createProduct(
                    id = SampleDataFactory.highlightedIds.elementAt(2),
                    name = "Doll Glasses - 5 pcs - Yarnhub",
                    shortDescription = "Indeholder 8 par",
                    image = createImage(url = "https://images.yarnhub.example/image/catalog/2020/9/guld-stor-forfra-1200x1200px-700xauto.jpg"),
                    price = ProductPrice.Points(500),
                ),
                SampleDataFactory.createProduct(
                    id = SampleDataFactory.highlightedIds.elementAt(3),
                    name = "Wood Button with Sheep, 0.6 Inches (15 mm)",
                    shortDescription = "100% Premium HB Acrylic",
                    image = createImage(url = "https://images.yarnhub.example/image/catalog/trknap-med-fr-700xauto.jpg"),
                    price = ProductPrice.Points(500),
                ),
                SampleDataFactory.createProduct(
                    id = SampleDataFactory.highlightedIds.elementAt(4),
                    name = "Rainbow Notebook - Stripey - Yarnhub",
                    shortDescription = "100% Premium HB Acrylic",
                    image = createImage(url = "https://images.yarnhub.example/image/catalog/2021/5/1621327990-yarnhub-12-05-2021-4750-700xauto.jpg"),
                    price = ProductPrice.Points(500),
                ),
                SampleDataFactory.createProduct(
                    id = SampleDataFactory.highlightedIds.elementAt(5),
                    name = "Safety eyes - 6 mm - Black - 20 pairs - Go Handmade",
                    shortDescription = "100% Premium HB Acrylic",
                    image = createImage(url = "https://images.yarnhub.example/image/45965357460-700xauto.jpg"),
                    price = ProductPrice.Points(500),
                ),
            ),
            pagination = Pagination(
                count = 10,
                currentPage = 1,
                perPage = 10,
                total = 10,
                totalPages = 1
            )
        )
    }

    /**
     * owner and currentPage are not read, so every call returns all gallery items as one page.
     * count and total come from the list size, which is 3 here, and currentPage is reported as 0.
     */
    override suspend fun fetchRecords(
        owner: Long,
        currentPage: Int
    ): Either<Error, Page<UserGalleryItem>> {
        delay(Random.nextLong(1000L, 2500L))
        return Either.Right(
            Page(
                data = galleryItems,
                pagination = Pagination(
                    count = galleryItems.size,
                    currentPage = 0,
                    perPage = 10,
                    total = galleryItems.size.toLong(),
                    totalPages = 1
                )
            )
        )
    }

    /**
     * A linear search by id. first throws NoSuchElementException when no item matches, so a
     * missing id surfaces as an exception rather than as an Either. owner is not read.
     */
    override suspend fun fetchRecord(
        owner: Long,
        id: Long
    ): UserGalleryItem {
        delay(Random.nextLong(1000L, 2500L))
        return galleryItems.first { item ->
            item.id == id
        }
    }

    /**
     * These lists are created once, when the class is initialised, and are shared by every
     * instance of the service.
     */
    companion object {
        val popularProducts: List<Product> = SampleDataFactory.createFeaturedProducts()
        val recommendedProducts: List<Product> = SampleDataFactory.createAccessoryProducts()
        /**
         * A var, so assigning it changes what getProduct, getCategoryProducts and searchProducts
         * see in every instance. The popular and recommended lists stay unchanged. The initial
         * value is the popular products followed by the recommended ones, and any duplicates are
         * kept.
         */
        var allProducts: List<Product> = popularProducts + recommendedProducts
    }

}
