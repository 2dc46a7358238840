/*
 * Builds the JSON-ready maps and lists for answers from BackendState and the one Store given to
 * the constructor, with timestamps, dates and money formatted as strings and media, shop and
 * checkout URLs built from baseUrl. page slices a list by a 1-based page number, where values
 * below 1 count as 1, and adds pagination meta in which total_pages is never below 1. Product
 * prices go through store.price and state.unitPrice, so the same product can render differently
 * per store; cart instead looks up the cart's own store by id and throws if that store or any of
 * its products is missing. productDetails and orderDetails fill some keys only when the include
 * set names them, and otherwise send null or empty lists. A bingo number n takes its column letter
 * from "BINGO" at (n - 1) / 15, so 1 to 15 give B and 61 to 75 give O.
 */
package stubs.server

import java.math.BigDecimal
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Turns the state into the JSON shapes of the app's DTOs (maps and lists, written by Moshi with nulls kept).
 * Names follow the DTOs' @Json annotations; value formats follow the app's adapters: ZonedDateTime
 * "yyyy-MM-dd'T'HH:mm:ssXXX", LocalDate "yyyy-MM-dd", LocalDateTime "yyyy-MM-dd HH:mm:ss" in UTC,
 * BigDecimal as a string, Currency as its code, URL as a string. Some answers carry a few more keys than the DTOs
 * read (one customer object serves UserDetailsDto, PersonalInformationDto and AddressesDto; the product search's meta
 * holds filters for CategoryProductSearchResultDto; filter values carry "count", which FilterMapper reads).
 */
class Render(private val state: BackendState, private val baseUrl: String, private val store: Store) {

    fun zoned(t: ZonedDateTime?) = t?.let { ZONED.format(it) }
    fun date(d: LocalDate?) = d?.let { DATE.format(it) }
    fun money(v: BigDecimal) = v.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()
    private fun media(path: String) = "${baseUrl}media/$path"

    fun <T> page(items: List<T>, page: Int, perPage: Int = state.pageSize, item: (T) -> Any?): Map<String, Any?> {
        val p = page.coerceAtLeast(1)
        val slice = items.drop((p - 1) * perPage).take(perPage)
        return mapOf("data" to slice.map(item), "meta" to mapOf("pagination" to pagination(items.size, slice.size, p, perPage)))
    }

    fun pagination(total: Int, count: Int, page: Int, perPage: Int) = mapOf(
        "count" to count, "current_page" to page, "per_page" to perPage, "total" to total.toLong(),
        "total_pages" to maxOf(1, (total + perPage - 1) / perPage),
    )

    // ---- stores, countries, customers ----
    fun store(s: Store) = mapOf(
        "id" to s.id, "name" to s.name, "checkout_url" to "${baseUrl}checkout/", "country" to s.country,
        "contact_info" to mapOf("address" to s.address, "email" to s.email, "owner" to s.name, "telephone" to s.telephone),
        "currency" to s.currency, "country_switcher_allowed" to s.countrySwitcherAllowed, "is_international" to s.isInternational,
        "language" to s.language, "url" to "${baseUrl}shop/${s.country.lowercase()}/",
        "shipping" to mapOf(
            "delivery_time" to s.deliveryTime,
            "free_shipping_threshold" to s.price(s.freeShippingThreshold).toDouble(),
            "min_shipping_price" to s.price(s.minShippingPrice).toDouble(),
        ),
    )

    fun bingoStore(s: Store) = mapOf(
        "id" to s.id.toString(), "language" to s.language, "country" to s.country, "country_switcher_allowed" to s.countrySwitcherAllowed,
        "account" to mapOf("enabled" to s.accountEnabled, "phone_number_required" to s.phoneNumberRequired),
    )

    /** Serves AddressCountryDto, PersonalInformationCountryDto and UserCountryDto alike. */
    fun country(c: Country) = mapOf("id" to c.id, "name" to c.name, "iso_code_2" to c.iso2, "iso_code_3" to c.iso3)

    private fun countryOf(iso2: String) = state.countries.find { it.iso2.equals(iso2, true) }?.let(::country)
        ?: mapOf("id" to 0L, "name" to iso2, "iso_code_2" to iso2, "iso_code_3" to iso2)

    fun address(a: Address) = mapOf(
        "id" to a.id, "is_primary" to a.isPrimary, "first_name" to a.firstName, "last_name" to a.lastName,
        "address_1" to a.address, "city" to a.city, "postcode" to a.postcode, "odoo_partner_id" to a.id + 90000,
        "country" to countryOf(a.country), "zone" to a.zone?.let { mapOf("id" to (it.hashCode().toLong() and 0xffff), "name" to it) },
    )

    /** One customer object serving UserDetailsDto, PersonalInformationDto and (with addresses) AddressesDto. */
    fun customer(c: Customer, withAddresses: Boolean): Map<String, Any?> = buildMap {
        put("id", c.id); put("uuid", c.uuid); put("email", c.email)
        put("first_name", c.firstName); put("last_name", c.lastName); put("phone", c.phone ?: "")
        put("created_at", zoned(c.createdAt)); put("date_of_birth", date(c.dateOfBirth))
        put("odoo_partner_id", c.odooPartnerId); put("points_total", c.points); put("store_id", c.storeId)
        put("country", countryOf(c.country))
        put("experience_level", mapOf("knit" to c.knitLevel, "crochet" to c.crochetLevel))
        if (withAddresses) put("addresses", mapOf("data" to c.addresses.map(::address)))
    }

    fun pointsEvent(e: PointsEvent) = mapOf(
        "date_added" to zoned(e.date), "points" to e.points, "reward_type" to e.rewardType,
        "reward_name" to e.rewardName, "order_id" to e.orderId,
    )

    // ---- catalogue ----
    fun category(c: Category): Map<String, Any?> = mapOf(
        "id" to c.id, "name" to c.name, "search_name" to c.searchName, "description" to c.description, "slug" to c.searchName,
        "image" to media("categories/${c.id}.png"), "sort_order" to c.sortOrder, "start_date" to zoned(c.start), "end_date" to zoned(c.end),
        "subcategories" to state.categories.filter { it.parentId == c.id }.sortedBy { it.sortOrder }.map(::category),
        "meta" to mapOf("title" to c.name, "description" to c.description, "keywords" to c.name.lowercase()),
    )

    private fun image(p: Product) = mapOf("alt" to p.name, "title" to p.name, "url" to media("products/${p.id}.png"))

    private fun saleOf(p: Product) = state.saleOf(p)?.let { mapOf("price" to money(state.unitPrice(p, store)), "discount_percentage" to it.discountPercentage) }

    fun product(p: Product): Map<String, Any?> = mapOf(
        "id" to p.id, "name" to p.name, "manufacturer" to p.brand, "brand" to p.brand, "short_description" to p.shortDescription,
        "image" to image(p), "price" to money(store.price(p.price)), "points" to p.points, "sale" to saleOf(p),
        "currency" to store.currency, "available" to p.available,
        "label" to listOfNotNull("new".takeIf { p.isNew }, "sale".takeIf { state.saleOf(p) != null }),
        "is_new" to p.isNew, "is_point_store" to p.isPointStore, "is_pattern" to p.isPattern, "is_on_wishlist" to false,
        "is_variant" to false, "option_id" to null, "option_type" to p.variants.firstOrNull()?.optionName?.lowercase(),
        "url" to "${baseUrl}shop/${store.country.lowercase()}/${p.slug}", "popularity" to p.popularity,
    )

    /** ProductDetailsDto; [include] is the "include" query: variants and reviewData are sent only when asked. */
    fun productDetails(p: Product, include: Set<String>): Map<String, Any?> {
        val filterValues = p.filters.entries.flatMap { (key, values) -> values.map { key to it } }
        return mapOf(
            "id" to p.id, "available" to p.available, "categories" to p.categories, "currency" to store.currency,
            "attributes" to filterValues.mapIndexed { i, (key, value) ->
                mapOf("id" to (i + 1).toLong(), "name" to (state.filters.find { it.key == key }?.name ?: key), "value" to value, "sort_order" to i.toLong())
            },
            "description" to p.description, "discounts" to emptyList<Any>(), "image" to image(p), "media" to listOf(image(p)),
            "meta" to mapOf("description" to p.shortDescription, "keywords" to p.name.lowercase(), "title" to p.name),
            "name" to p.name, "order" to p.popularity.toLong(), "price" to money(store.price(p.price)), "points" to p.points,
            "sale" to saleOf(p),
            "reviews" to if ("reviewData" in include) mapOf("quantity" to p.reviews.size, "rating" to (p.reviews.map { it.rating }.average().takeIf { !it.isNaN() } ?: 0.0)) else null,
            "short_description" to p.shortDescription, "slug" to p.slug, "title" to p.name,
            "created_at" to zoned(p.createdAt), "updated_at" to null, "is_new" to p.isNew, "manufacturer" to p.brand, "brand" to p.brand,
            "option_type" to p.variants.firstOrNull()?.optionName?.lowercase(), "is_point_store_exclusive" to p.isPointStoreExclusive,
            "points_to_earn" to state.earnFor(store, state.unitPrice(p, store)),
            "variants" to if ("variants" in include) mapOf("data" to p.variants.map(::variant)) else null,
            "filters" to filterValues.mapIndexed { i, (key, value) ->
                mapOf("id" to (i + 1).toLong(), "key" to key, "value" to value, "group_id" to (state.filters.indexOfFirst { it.key == key } + 1).toLong(), "attribute_ids" to listOf((i + 1).toLong()))
            },
            "isOnWishlist" to false,
        )
    }

    fun variant(v: Variant) = mapOf(
        "id" to v.id, "image" to media("variants/${v.id}.png"), "image_hex" to v.hex, "is_new" to v.isNew, "name" to v.name,
        "option" to mapOf("id" to v.id, "code" to v.hex.removePrefix("#"), "name" to v.optionName, "value" to v.name, "value_id" to v.id),
        "status" to (v.stock > 0),
        "stock" to mapOf("value" to v.stock, "level" to when { v.stock <= 0 -> "SOLD_OUT"; v.stock < 5 -> "FEW_IN_STOCK"; else -> "IN_STOCK" }),
    )

    fun review(r: Review) = mapOf(
        "id" to r.id, "product_id" to r.productId, "author" to mapOf("name" to r.author, "avatar" to null),
        "text" to r.text, "rating" to r.rating, "created_at" to zoned(r.createdAt), "country" to r.country,
    )

    /** ProductFilterDto of a category listing: the values are those of the listed products, with counts. */
    fun filter(f: FilterDef, listed: List<Product>): Map<String, Any?> {
        val values = if (f.type == "sorting") SORTS.map { (value, label) -> mapOf("value" to value, "label" to label, "count" to listed.size) }
        else listed.flatMap { it.filters[f.key].orEmpty() }.groupingBy { it }.eachCount().toSortedMap()
            .map { (value, count) -> mapOf("value" to value, "label" to value, "count" to count) }
        return mapOf("filter_name" to f.key, "display_name" to f.name, "filter_type" to f.type, "display_order" to f.order, "possible_values" to values)
    }

    fun sale(s: Sale) = mapOf(
        "id" to s.id, "name" to s.name, "description" to s.description, "image" to media("sales/${s.id}.png"),
        "banner_image" to media("sales/${s.id}-banner.png"), "start_date" to zoned(s.start), "end_date" to zoned(s.end),
        "show_in_mobile" to s.showInMobile, "show_counter" to s.showCounter, "countdown_text" to if (s.showCounter) "Ends in {countdown}" else null,
        "discount_percentage" to s.discountPercentage,
    )

    fun menu(m: Menu) = mapOf(
        "id" to m.id, "location" to m.location, "platform" to "APP", "title" to m.title,
        "items" to m.items.map {
            mapOf("id" to it.id, "image_url" to media("menu/${it.id}.png"), "target" to mapOf("type" to it.targetType, "id" to it.targetId),
                "title" to it.title, "url" to baseUrl + it.path)
        },
    )

    // ---- carts and orders ----
    fun cart(c: Cart): Map<String, Any?> {
        val cartStore = state.stores.first { it.id == c.storeId }
        val lines = c.items.map { item ->
            val p = state.product(item.productId)!!
            val v = p.variants.find { it.id == item.variantId }
            val unit = if (state.pointsOnly(item)) BigDecimal.ZERO else state.unitPrice(p, cartStore)
            unit * item.quantity.toBigDecimal() to mapOf(
                "id" to item.id, "product_id" to p.id, "image_url" to media("products/${p.id}.png"),
                "loyalty_cost" to if (state.pointsOnly(item)) p.points * item.quantity else null,
                "loyalty_reward" to if (state.pointsOnly(item)) 0 else state.earnFor(cartStore, unit) * item.quantity,
                "option" to v?.let { mapOf("id" to it.id, "name" to it.optionName, "value" to it.name) },
                "price" to unit.toDouble(), "quantity" to item.quantity, "name" to p.name, "short_description" to p.shortDescription,
            )
        }
        val subtotal = lines.fold(BigDecimal.ZERO) { s, l -> s + l.first }
        val shipping = state.shipping(cartStore, subtotal)
        return mapOf(
            "id" to c.id, "currency" to cartStore.currency, "items" to lines.map { it.second },
            "shipping_cost" to shipping.toDouble(), "subtotal" to subtotal.toDouble(),
            "tax_total" to state.taxOf(cartStore, subtotal + shipping).toDouble(), "total" to (subtotal + shipping).toDouble(),
            "url" to "${baseUrl}checkout/${c.id}",
        )
    }

    private fun status(o: Order) = mapOf("name" to o.status, "display_name" to o.status.replaceFirstChar { it.uppercase() })
    private fun storeName(o: Order) = state.stores.find { it.id == o.storeId }?.name

    fun order(o: Order) = mapOf(
        "id" to o.id, "type" to "online", "store_name" to storeName(o), "status" to status(o), "order_total" to money(o.total),
        "currency_code" to o.currency, "date_created" to zoned(o.created), "date_modified" to zoned(o.modified),
    )

    private fun line(l: OrderLine) = mapOf(
        "id" to l.id, "product_id" to l.productId, "name" to l.name, "model" to l.name, "sku" to l.sku,
        "image" to mapOf("alt" to l.name, "title" to l.name, "url" to media("products/${l.productId}.png")),
        "quantity" to l.quantity, "price" to money(l.unitPrice), "total" to money(l.unitPrice * l.quantity.toBigDecimal()),
        "tax" to money(l.tax), "reward" to l.reward,
    )

    fun orderDetails(o: Order, include: Set<String>): Map<String, Any?> {
        val a = o.address
        val shipTo = mapOf(
            "shipping_first_name" to a.firstName, "shipping_last_name" to a.lastName, "shipping_full_name" to "${a.firstName} ${a.lastName}",
            "shipping_company_name" to null, "method" to "Standard", "address_1" to a.address, "city" to a.city, "postcode" to a.postcode, "country" to a.country,
        )
        val totals = listOf("sub_total" to o.subtotal, "shipping" to o.shipping, "tax" to o.tax, "total" to o.total)
        return order(o) + mapOf(
            "first_name" to o.firstName, "last_name" to o.lastName, "full_name" to "${o.firstName} ${o.lastName}", "email" to o.email,
            "payment_method" to "card", "carrier" to if (o.trackingPath != null) "Post" else null, "reward" to o.reward,
            "payment_address" to mapOf(
                "payment_first_name" to a.firstName, "payment_last_name" to a.lastName, "payment_full_name" to "${a.firstName} ${a.lastName}",
                "payment_company_name" to null, "address_1" to a.address, "city" to a.city, "postcode" to a.postcode, "country" to a.country,
            ),
            "shipping_address" to shipTo,
            "shipments" to (o.trackingPath?.let { listOf(mapOf("id" to o.id, "status" to o.status, "tracking_url" to baseUrl + it, "items" to o.lines.map(::line), "shipping_address" to shipTo)) } ?: emptyList()),
            "order_lines" to mapOf("data" to if ("order_lines" in include) o.lines.map(::line) else emptyList()),
            "order_totals" to mapOf("data" to if ("order_totals" in include) totals.mapIndexed { i, (type, value) ->
                mapOf("total_type" to type, "display_name" to type.replace('_', ' ').replaceFirstChar { it.uppercase() }, "value" to money(value), "sort_order" to i + 1)
            } else emptyList()),
        )
    }

    // ---- bingo ----
    fun session(s: BingoSession) = mapOf(
        "id" to s.id, "session_id" to s.sessionId, "name" to s.name, "published_at" to LOCAL_UTC.format(s.publishedAt),
        "state" to s.state, "livery_stream_id" to s.streamId,
        "bingoGames" to s.games.map { g ->
            mapOf("bingo_game_id" to g.id, "sort_order" to g.sortOrder, "state" to g.state,
                "numbers_drawn" to g.drawn.map { n -> mapOf("number" to n, "column_name" to "BINGO"[(n - 1) / 15].toString(), "bingo_game_id" to g.id) })
        },
    )

    companion object {
        val ZONED: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
        val DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val LOCAL_UTC: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC)
        /** The sort orders the product search knows (value of filters[sort]) and their labels. */
        val SORTS = linkedMapOf(
            "popular" to "Most popular", "newest" to "Newest", "price_asc" to "Lowest price",
            "price_desc" to "Highest price", "name_asc" to "Name (A-Z)", "name_desc" to "Name (Z-A)",
        )
    }
}
