/*
 * Builds in-memory sample catalogue data (reviews, filter options, prices, plain and detailed
 * products, colour variants and fixed product lists) with fixed text and image links mixed with
 * random ids, dates, counts and colours. Every builder is a function whose default arguments are
 * evaluated on each call, so each call draws fresh random values unless the caller passes them.
 * createPrice feeds the discount percentage into every product, and createProduct backs the two
 * fixed product lists. createDetailedProduct ties in createVariants and the highlightedIds set,
 * which swaps the price for points.
 */
package app.sample

import app.model.ProductFilter
import app.model.ProductFilterValue
import app.model2.Image
import app.model2.Pattern
import app.util.names.NameGenerator
import com.alrovex.client.domain.model.product.filter.FilterType
import data.model.OptionType
import data.model.Product
import data.model.ProductAttribute
import data.model.ProductAttributeFilter
import data.model.ProductDetails
import data.model.ProductDiscount
import data.model.ProductMeta
import data.model.ProductPrice
import data.model.ProductReviewAuthor
import data.model.ProductReviewItem
import data.model.ProductReviews
import data.model.ProductStock
import data.model.ProductVariant
import data.model.StockLevel
import image.ImageConfig
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URL
import java.time.ZonedDateTime
import java.util.Currency
import kotlin.random.Random

object SampleDataFactory {

    /**
     * Pool of review bodies that createReview picks from at random when no text is passed; short
     * and long entries give varied text lengths.
     */
    val reviewTexts = listOf(
        "I ordered a significant quantity of this yarn (an order of over $100) in the hopes that its description was true to other medium weight yarns I have used for decades. To my surprise and disappointment, this medium weight yarn did not suggest a crochet hook or knitting needle size comparable to other yarns, but at least two sizes smaller. So the yarn is on its way back to Lion Brand, costing me not only time as I cannot start my project, but also a $20 shipping fee. I realize that it was my mistake in not thoroughly checking the labels before I ordered, but I also feel that this yarn is miscategorized.",
        "This yarn is amazing. I have both the teal and the purple and love them. The yarn works up beautifully and frogs easily if needed without tangles.",
        "Love this stuff!! Soft for being cotton and I have almost 20 cakes of it! I reccomend putting a pony bead because its helpful considering the many complaints about it being 4 threads.",
        "Quisque vehicula eu neque in euismod. In hac habitasse platea dictumst. Aliquam erat volutpat. Aliquam a dui diam. Suspendisse gravida purus cursus nisi dapibus blandit. Nullam non sem vitae tellus viverra scelerisque ac id eros. Etiam eget varius ipsum. Nam sed risus id elit dapibus iaculis non ultrices justo.",
        "Sed volutpat eros vel eros feugiat, quis facilisis odio placerat. Suspendisse finibus augue quis lorem volutpat facilisis. Nunc fringilla urna vel facilisis viverra. Proin eu augue nec erat malesuada euismod. Phasellus eget dictum sapien. Morbi eu ultrices nisi, sit amet venenatis massa. Aliquam lobortis lacus mauris, non pellentesque lorem condimentum at.",
        "Donec nec volutpat risus. Donec congue, lacus eu ultricies venenatis, lectus justo mollis massa, ut volutpat ante massa id diam. Cras eget augue elit.",
        "Morbi interdum sagittis vulputate. Proin mattis eros at scelerisque bibendum. Cras pulvinar, libero quis venenatis luctus, odio ligula dignissim ex, in iaculis justo massa eget tellus.",
        "In condimentum eros non ipsum ultricies, eu sodales leo faucibus.",
        "Donec rhoncus felis eu semper egestas. Aliquam erat volutpat.",
        "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Pellentesque ut massa leo. Nullam at vehicula lectus. Nullam tempus sagittis urna, non mattis dui feugiat ac. Vestibulum congue risus rhoncus lectus pellentesque pellentesque. Sed ultrices augue ut risus dictum vestibulum at at orci."
    )

    /**
     * Builds count independent random reviews and returns them ordered by createdAt, newest first.
     * A count of 0 gives an empty list, while a negative count makes List throw
     * IllegalArgumentException.
     */
    fun createReviews(count: Int): List<ProductReviewItem> {
        // sortedWith is a stable sort, so reviews with equal timestamps keep the order in which
        // they were generated.
        return List(count) { createReview() }.sortedWith(ReviewDateComparator())
    }

    /**
     * Every default is evaluated per call: a random id and product id, a generated author name
     * whose avatar URL is the name appended to a fixed query string, a rating from 1 to 5
     * inclusive, and a time between 0 and 999 hours before now (the upper bound of nextLong is
     * exclusive). The constructor call passes text before rating, so its positional order differs
     * from this parameter list.
     */
    fun createReview(
        id: Long = Random.nextLong(),
        productId: Long = Random.nextLong(),
        author: ProductReviewAuthor = NameGenerator.generateName().let { name ->
            ProductReviewAuthor(name, URL("https://i.pravatar.cc/300?=" + name))
        },
        rating: Int = (1..5).random(),
        text: String = reviewTexts.random(),
        createdAt: ZonedDateTime = ZonedDateTime.now().minusHours(Random.nextLong(0, 1000)),
        locale: String? = "DK",
    ) = ProductReviewItem(
        id,
        productId,
        author,
        text,
        rating,
        createdAt,
        locale
    )

    /**
     * Thin wrapper that builds a filter value from its label and optional count. A null count is
     * passed through unchanged.
     */
    fun createFilterOption(value: String, count: Int?): ProductFilterValue {
        return ProductFilterValue(
            value,
            count
        )
    }

    /**
     * Same as createFilterOption, but by default gives a fixed label with a random count from 0 to
     * 99.
     */
    fun createRandomFilterOption(
        value: String = "Acrylic Yarn",
        count: Int? = Random.nextInt(0, 100)
    ): ProductFilterValue {
        return createFilterOption(value, count)
    }

    /**
     * Builds a filter group by passing its five arguments straight to ProductFilter in the same
     * order. sortOrder and the contents of values are not checked or reordered here.
     */
    fun createFilterGroup(
        name: String,
        title: String,
        type: FilterType,
        sortOrder: Int,
        values: List<ProductFilterValue>,
    ): ProductFilter {
        return ProductFilter(
            name,
            title,
            type,
            sortOrder,
            values
        )
    }

    /**
     * The discount default may read regular and sale because they come earlier in the list. When
     * sale is non-null and not ZERO, the percentage is 100 minus sale/regular (floored to 10
     * decimals) times 100, truncated by toInt. For example, 249 with sale 149 gives 149/249 =
     * 0.5983935742, times 100 is 59.83935742, and 100 minus that is 40.16, which becomes 40.
     */
    fun createPrice(
        regular: BigDecimal = 23.0.toBigDecimal(),
        sale: BigDecimal? = null,
        currency: Currency = Currency.getInstance("DKK"),
        discountPercentage: Int? =
            when {
                // No sale means no discount to show.
                sale == null -> null
                // BigDecimal equality depends on scale, so only a zero with scale 0 takes this
                // branch. Any other zero falls through to the formula, which also yields 100.
                sale == BigDecimal.ZERO -> 100 // Free => 100% discount
                else -> (100.toBigDecimal() - sale.divide(regular, 10, RoundingMode.FLOOR).multiply(100.toBigDecimal())).toInt()
            }
    ): ProductPrice.Money = ProductPrice.Money(
        regular,
        sale,
        discountPercentage,
        currency
    )

    /**
     * Builds a list-level product whose defaults describe a single fixed yarn with a random id and
     * the default createPrice result.
     */
    fun createProduct(
        id: Long = Random.nextLong(),
        name: String = "Malaga Print (Holiday Feeling) - Yarnhouse",
        manufacturer: String = "Mayflower",
        brand: String = "Yarnhouse",
        label: List<String> = listOf("Fingering"),
        shortDescription: String = "100% Premium HB Acrylic",
        image: Image = ImageFactory.createImage(
            "https://cdn.example/image/catalog/2020/8/malaga-print-front-700xauto.jpg",
            ImageConfig
        ),
        price: ProductPrice = createPrice(),
        inStock: Boolean = true,
        new: Boolean = false,
        onWishlist: Boolean = true,
        tagged: Boolean = false,
        earnPointsOnPurchase: Boolean = true,
        externalId: Long? = null,
        parentOptionValue: String? = null,
        url: URL = URL("https://shop.example/malaga-print"),
        pointStorePrice: Int? = null,
    ): Product {
        // The constructor takes label after inStock, so positional arguments are reordered here
        // compared with the parameter list.
        return Product(
            id,
            name,
            manufacturer,
            brand,
            shortDescription,
            image,
            price,
            inStock,
            label,
            new,
            onWishlist,
            tagged,
            earnPointsOnPurchase,
            externalId,
            parentOptionValue,
            url,
            pointStorePrice
        )
    }

    /**
     * Builds a full product-detail model. The defaults include a new random stock of 0 to 999 and
     * a freshly generated set of 11 variants. Three sample patterns show a free item, a
     * zero-priced item and a regular price. pointStoreExclusive defaults to membership of id in
     * highlightedIds, which is read at call time, so its later declaration in the object is not a
     * problem. A random default id will almost never fall in that set.
     */
    fun createDetailedProduct(
        id: Long = Random.nextLong(),
        name: String = "Malaga Print (Holiday Feeling) - Yarnhouse",
        shortDescription: String = "100% Premium HB Acrylic",
        inStock: Boolean = true,
        image: Image = ImageFactory.createImage("https://cdn.example/image/catalog/2021/3/unicorn-solid-front2-700xauto.jpg", ImageConfig),
        price: ProductPrice = createPrice(),
        attributes: List<ProductAttribute> = emptyList(),
        categories: List<Long> = listOf(1, 2, 3),
        description: String = "",
        createdAt: ZonedDateTime = ZonedDateTime.now(),
        discounts: List<ProductDiscount> = emptyList(),
        hasVariations: Boolean = false,
        isFavorite: Boolean = true,
        media: List<Image> = emptyList(),
        meta: ProductMeta = ProductMeta("Cotton 8/4 | Yarn | Mayflower", "", "Cotton 8/4, Cotton 8/4 Yarn, Cotton 8/4 Mayflower"),
        parentId: Long = Random.nextLong(),
        reviews: ProductReviews = ProductReviews(4.7143F, 22),
        slug: String = "",
        manufacturer: String = "Mayflower",
        brand: String = "Yarnhouse",
        stock: Int = Random.nextInt(1000),
        optionType: OptionType = OptionType.Color,
        variants: List<ProductVariant> = createVariants(),
        pointStoreExclusive: Boolean = highlightedIds.contains(id),
        title: String = "Karbonz Starter - Interchangeable Circular Needles Knitting Needles KnitPro",
        filters: List<ProductAttributeFilter> = emptyList(),
        alternatives: List<Product> = emptyList(),
        patterns: List<Pattern> = listOf(
            Pattern(
                1,
                "Uda Jumper",
                "PetiteKnit",
                "Knit, Beginner",
                URL("https://cdn.example/image/catalog/2020/7/1596198112-3-2-700xauto.jpg"),
                createPrice(8.0.toBigDecimal(), BigDecimal.ZERO, discountPercentage = 100)
            ),
            Pattern(
                2,
                "Summertime - Coaster",
                "Maria Holm",
                "Crochet, Expert",
                URL("https://cdn.example/image/catalog/2021/4/sum-glas-2-700xauto.jpg"),
                createPrice(BigDecimal.ZERO, null, discountPercentage = null)
            ),
            Pattern(
                3,
                "The Bull Kalvin",
                "PifPaf",
                "Crochet, Beginner",
                URL("https://cdn.example/image/catalog/2021/3/1-700xauto.jpg"),
                createPrice(10.0.toBigDecimal(), null, discountPercentage = null)
            ),
        ),
        relatedProducts: List<Product> = emptyList(),
        mightLikeProducts: List<Product> = emptyList(),
    ): ProductDetails {
        // When pointStoreExclusive is true, the price argument is ignored and replaced by a fixed
        // points price of 500. The same flag is also passed as its own field.
        return ProductDetails(
            id,
            name,
            attributes,
            categories,
            description,
            image,
            title,
            media,
            manufacturer,
            brand,
            meta,
            parentId,
            if (pointStoreExclusive) ProductPrice.Points(500) else price,
            reviews,
            pointStoreExclusive,
            slug,
            shortDescription,
            createdAt,
            inStock,
            stock,
            discounts,
            hasVariations,
            isFavorite,
            optionType,
            variants,
            filters,
            alternatives,
            patterns,
            relatedProducts,
            mightLikeProducts,
        )
    }

    /**
     * Always yields 11 variants with values 1 to 11. Each has a two-digit code of value + 1 ("02"
     * to "12"), stock 10 marked InStock, and one random colour.
     */
    fun createVariants() = List(11) {
        // Zero-based index shifted so that variant values start at 1.
        val value = (it + 1).toLong()
        // The random colour is nextInt below 0x1000000, printed as six zero-padded lowercase hex
        // digits after '#'. This covers every colour from #000000 to #ffffff.
        ProductVariant(
            value,
            "%02d".format(1 + value),
            "101",
            "Color",
            value.toString(),
            listOf("#%06x".format(Random.nextInt(0x1000000))),
            null,
            ProductStock(10, StockLevel.InStock),
            false
        )
    }.toList()

    /**
     * Six fixed accessory products, each with a fresh random id from createProduct. Sale prices
     * get their percentage from createPrice. For example, 599 with sale 179 gives 100 − 29.883… =
     * 70.1…, which becomes 70.
     */
    fun createAccessoryProducts(): List<Product> = listOf(
        createProduct(
            name = "Yarn Bag - Yarnhouse",
            shortDescription = "75% Merino Wool, 25% Polyamide",
            image = ImageFactory.createImage(
                "https://cdn.example/image/catalog/ny-taske-6-700xauto.jpg",
                ImageConfig
            ),
            price = createPrice(269.9.toBigDecimal()),
        ),
        createProduct(
            name = "Needle Case - Yarnhouse",
            shortDescription = "100% Premium HB Acrylic",
            image = ImageFactory.createImage(
                "https://cdn.example/image/catalog/2019/photo-19-11-2019-47832-700xauto.jpg",
                ImageConfig
            ),
            price = createPrice(249.0.toBigDecimal(), 149.0.toBigDecimal())
        ),
        createProduct(
            name = "Doll Glasses - 5 pcs - Yarnhouse",
            shortDescription = "Indeholder 8 par",
            image = ImageFactory.createImage(
                "https://cdn.example/image/catalog/2020/9/guld-stor-forfra-1200x1200px-700xauto.jpg",
                ImageConfig
            ),
            price = createPrice(599.0.toBigDecimal(), 179.0.toBigDecimal())
        ),
        createProduct(
            name = "Wood Button with Sheep, 0.6 Inches (15 mm)",
            shortDescription = "100% Premium HB Acrylic",
            image = ImageFactory.createImage("https://cdn.example/image/catalog/trknap-med-fr-700xauto.jpg", ImageConfig),
            price = createPrice(1249.09.toBigDecimal())
        ),
        createProduct(
            name = "Rainbow Notebook - Stripey - Yarnhouse",
            shortDescription = "100% Premium HB Acrylic",
            image = ImageFactory.createImage("https://cdn.example/image/catalog/2021/5/1621327990-photo-12-05-2021-4750-700xauto.jpg", ImageConfig),
            price = createPrice(1249.49.toBigDecimal())
        ),
        createProduct(
            name = "Safety eyes - 6 mm - Black - 20 pairs - Go Handmade",
            shortDescription = "100% Premium HB Acrylic",
            image = ImageFactory.createImage("https://cdn.example/image/45965357460-700xauto.jpg", ImageConfig),
            price = createPrice(1249.0.toBigDecimal())
        ),
    )

    /**
     * Six fixed featured products. Two use 2249 with sale 1249, which gives 100 − 55.535… = 44.4…,
     * so a 44% discount. The last one passes BigDecimal.ZERO as its sale and so shows a 100%
     * discount.
     */
    fun createFeaturedProducts(): List<Product> = listOf(
        createProduct(
            name = "Unicorn - Yarnhouse",
            shortDescription = "75% Merino Wool, 25% Polyamide",
            image = ImageFactory.createImage("https://cdn.example/image/catalog/2021/3/unicorn-solid-front2-700xauto.jpg", ImageConfig),
            price = createPrice(499.0.toBigDecimal())
        ),
        createProduct(
            name = "Malaga Print (Holiday Feeling) - Yarnhouse",
            shortDescription = "100% Premium HB Acrylic",
            image = ImageFactory.createImage("https://cdn.example/image/catalog/2020/8/malaga-print-front-700xauto.jpg", ImageConfig),
            price = createPrice(2249.0.toBigDecimal(), 1249.0.toBigDecimal())
        ),
        createProduct(
            name = "“Melodies of Life” - Sæt med udskiftsbare rundpinde - Yarnhouse",
            shortDescription = "Indeholder 8 par",
            image = ImageFactory.createImage("https://cdn.example/image/catalog/melodies3-700xauto.jpg", ImageConfig),
            price = createPrice(2249.0.toBigDecimal(), 1249.0.toBigDecimal())
        ),
        createProduct(
            name = "Cookie - Järbo",
            shortDescription = "100% Acrylic",
            image = ImageFactory.createImage("https://cdn.example/image/catalog/2020/8/cookie-forside-700xauto.jpg", ImageConfig),
            price = createPrice(1249.79.toBigDecimal()),
        ),
        createProduct(
            name = "Necklight Deluxe - Yarnhouse",
            shortDescription = "100% Premium HB Acrylic",
            image = ImageFactory.createImage("https://cdn.example/image/catalog/neck-bl-1-700xauto.jpg", ImageConfig),
            price = createPrice(1249.0.toBigDecimal()),
        ),
        createProduct(
            name = "Bohème Velvet Double - Go Handmade",
            shortDescription = "100% Premium HB Acrylic",
            image = ImageFactory.createImage("https://cdn.example/image/catalog/2020/7/boheme-velvet-double-700xauto.jpg", ImageConfig),
            price = createPrice(1249.0.toBigDecimal(), BigDecimal.ZERO)
        ),
    )

    // Newest reviews first
    private class ReviewDateComparator : Comparator<ProductReviewItem> {
        // Orders reviews by creation time only; other fields never break ties.
        override fun compare(o1: ProductReviewItem, o2: ProductReviewItem): Int {
            // Passing o2 before o1 reverses the natural ascending order of the timestamps.
            return compareValues(o2.createdAt, o1.createdAt)
        }
    }

    /**
     * Product ids treated as point-store exclusive by createDetailedProduct's default. Passing one
     * of these ids there switches the price to points.
     */
    val highlightedIds = setOf(41L, 42L, 43L, 44L, 45L, 46L)

}
