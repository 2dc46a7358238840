/*
 * Keeps an in-memory backend of stores, customers, catalogue, carts, orders and bingo sessions,
 * which tests fill and change and the server reads on each request. BackendState owns the lists
 * and hands out ids from one counter through newId. Prices start as a product's base price, which
 * Store.price scales by the store's factor and rounds to two places, and unitPrice then takes off
 * the running sale's discount. placeOrder turns a cart into an Order, takes the items from stock,
 * writes point spending and earnings into the customer's history (the balance is that history's
 * sum) and empties the cart. Rejected input surfaces as ApiError with a status and optional
 * per-field messages, and bingo sessions are kept per store id, with the null key used for any
 * store.
 */
package stubs.server

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.UUID

/** An error answer of the API: rendered as ErrorsDto {"message", "errors"} with this HTTP status. */
class ApiError(val status: Int, message: String, val errors: Map<String, List<String>>? = null) : Exception(message)

class Country(val id: Long, val name: String, val iso2: String, val iso3: String)

/** One shop per country; prices are the products' base prices (EUR) times [priceFactor]. */
class Store(
    val id: Long,
    val country: String,
    val name: String,
    val language: String,
    val currency: String,
    val priceFactor: BigDecimal = BigDecimal.ONE,
    val taxRate: BigDecimal = BigDecimal("0.25"),
    val freeShippingThreshold: BigDecimal = BigDecimal("50"),
    val minShippingPrice: BigDecimal = BigDecimal("4.95"),
    val deliveryTime: String = "2-4 days",
    val pointsPerUnit: Int = 1,
    val isInternational: Boolean = false,
    val countrySwitcherAllowed: Boolean = true,
    val accountEnabled: Boolean = true,
    val phoneNumberRequired: Boolean = false,
    val email: String = "service@alrovex.example",
    val telephone: String = "",
    val address: String = "",
) {
    fun price(base: BigDecimal): BigDecimal = (base * priceFactor).setScale(2, RoundingMode.HALF_UP)
}

class Address(
    val id: Long, var isPrimary: Boolean, val firstName: String, val lastName: String,
    val address: String, val city: String, val postcode: String, val country: String, val zone: String? = null,
)

class PointsEvent(val date: ZonedDateTime, val points: Int, val rewardType: String, val rewardName: String, val orderId: Long?)

class Customer(
    val id: Long, val email: String, var firstName: String, var lastName: String, var phone: String?,
    val country: String, val storeId: Long, val dateOfBirth: LocalDate?, val createdAt: ZonedDateTime,
) {
    val uuid: String = UUID.nameUUIDFromBytes(email.lowercase().toByteArray()).toString()
    val odooPartnerId: Int get() = (id + 50000).toInt()
    var knitLevel: String? = null
    var crochetLevel: String? = null
    val addresses = mutableListOf<Address>()
    val history = mutableListOf<PointsEvent>()
    /** The points balance is the sum of the points history. */
    val points: Int get() = history.sumOf { it.points }
}

class Category(
    val id: Long, val name: String, val searchName: String, val parentId: Long? = null, val sortOrder: Int = 0,
    val description: String = "", val start: ZonedDateTime? = null, val end: ZonedDateTime? = null,
)

class Variant(val id: Long, val name: String, val hex: String, var stock: Int, val isNew: Boolean = false, val optionName: String = "Colour")

class Review(val id: Long, val productId: Long, val author: String, val text: String, val rating: Int, val createdAt: ZonedDateTime, val country: String?)

class Product(
    val id: Long,
    val name: String,
    /** Base price in EUR; each store converts it. */
    val price: BigDecimal,
    val categories: List<Long>,
    val brand: String? = null,
    val shortDescription: String = "",
    val description: String = "",
    var stock: Int = 100,
    val variants: List<Variant> = emptyList(),
    /** Filter key -> this product's values for it, e.g. "fibre" to ["wool"]. */
    val filters: Map<String, List<String>> = emptyMap(),
    /** Price in points in the point store (0 = not sold for points). */
    val points: Int = 0,
    val isPointStoreExclusive: Boolean = false,
    val isPattern: Boolean = false,
    val isNew: Boolean = false,
    var popularity: Int = 0,
    val createdAt: ZonedDateTime = ZonedDateTime.now(ZoneOffset.UTC).withNano(0),
) {
    val reviews = mutableListOf<Review>()
    val isPointStore: Boolean get() = points > 0
    val slug: String get() = name.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-')
    val available: Boolean get() = if (variants.isEmpty()) stock > 0 else variants.any { it.stock > 0 }
}

/** A category-listing filter; its values come from the products listed. Types: see FilterType in the app. */
class FilterDef(val key: String, val name: String, val type: String, val order: Int)

class Sale(
    val id: Long, val name: String, val description: String, val discountPercentage: Int, val productIds: List<Long>,
    val start: ZonedDateTime, val end: ZonedDateTime, val showInMobile: Boolean = true, val showCounter: Boolean = true,
)

class MenuItem(val id: Int, val title: String, val targetType: String, val targetId: Long, val path: String)

class Menu(val id: Long, val location: String, val title: String, val items: List<MenuItem>)

class CartItem(val id: Long, val productId: Long, val variantId: Long?, var quantity: Int)

class Cart(val id: String, val storeId: Long) {
    val items = mutableListOf<CartItem>()
}

class OrderLine(
    val id: Long, val productId: Long, val name: String, val sku: String, val quantity: Int,
    val unitPrice: BigDecimal, val tax: BigDecimal, val reward: Int,
)

class Order(
    val id: Long, val token: String, val email: String, val firstName: String, val lastName: String,
    val address: Address, val storeId: Long, val currency: String, val lines: List<OrderLine>,
    val shipping: BigDecimal, val created: ZonedDateTime,
) {
    var status = "pending"
    var modified: ZonedDateTime = created
    var trackingPath: String? = null
    val subtotal: BigDecimal get() = lines.fold(BigDecimal.ZERO) { s, l -> s + l.unitPrice * l.quantity.toBigDecimal() }
    val tax: BigDecimal get() = lines.fold(BigDecimal.ZERO) { s, l -> s + l.tax }
    val total: BigDecimal get() = subtotal + shipping
    val reward: Int get() = lines.sumOf { it.reward }
}

class BingoGame(val id: String, val sortOrder: Int, var state: String) {
    val drawn = mutableListOf<Int>()
}

class BingoSession(val id: String, val sessionId: String, val name: String, val publishedAt: Instant, val state: String, val streamId: String) {
    val games = mutableListOf<BingoGame>()
}

/**
 * The backend's data, in memory. Tests change it through these methods; the server reads it for each request.
 * All access goes through this object's lock.
 */
class BackendState(var clock: Clock = Clock.systemUTC()) {
    var defaultCountry = "DK"
    var pageSize = 10
    val countries = mutableListOf<Country>()
    val stores = mutableListOf<Store>()
    val customers = mutableListOf<Customer>()
    val categories = mutableListOf<Category>()
    val products = mutableListOf<Product>()
    val filters = mutableListOf<FilterDef>()
    val sales = mutableListOf<Sale>()
    val menus = mutableListOf<Menu>()
    val carts = mutableMapOf<String, Cart>()
    val orders = mutableListOf<Order>()
    /** The next bingo session per bingo store id; the key null holds the one for any store. */
    private val sessions = mutableMapOf<String?, BingoSession>()
    private var lastId = 1000L

    @Synchronized fun newId(): Long = ++lastId
    fun now(): ZonedDateTime = ZonedDateTime.now(clock).withNano(0)

    // ---- stores, countries, customers ----
    @Synchronized fun addCountry(name: String, iso2: String, iso3: String) = Country(newId(), name, iso2, iso3).also { countries += it }
    @Synchronized fun addStore(store: Store) = store.also { stores += it }

    /** The store of a Tap-Country-Code: that country's store, else the international one; no header: [defaultCountry]. */
    @Synchronized fun storeFor(countryCode: String?): Store {
        val code = countryCode?.takeIf { it.isNotBlank() } ?: defaultCountry
        return stores.find { it.country.equals(code, true) } ?: stores.find { it.isInternational }
            ?: throw ApiError(404, "No store for country $code")
    }

    @Synchronized fun addCustomer(
        email: String, firstName: String, lastName: String, phone: String? = null, country: String = defaultCountry,
        points: Int = 0, dateOfBirth: LocalDate? = null,
    ): Customer {
        require(customer(email) == null) { "customer $email exists" }
        val store = storeFor(country)
        return Customer(newId(), email, firstName, lastName, phone, country, store.id, dateOfBirth, now()).also {
            customers += it
            if (points != 0) it.history += PointsEvent(now(), points, "manual", "Welcome points", null)
        }
    }

    @Synchronized fun customer(email: String): Customer? = customers.find { it.email.equals(email, true) }
    @Synchronized fun customerByPhone(phone: String): Customer? =
        customers.find { c -> c.phone != null && c.phone!!.filter { it.isDigit() } == phone.filter { it.isDigit() } }
    @Synchronized fun removeCustomer(email: String) = customers.removeIf { it.email.equals(email, true) }

    @Synchronized fun addAddress(email: String, address: String, city: String, postcode: String, country: String? = null): Address {
        val c = customer(email) ?: throw ApiError(404, "Customer not found")
        return Address(newId(), c.addresses.isEmpty(), c.firstName, c.lastName, address, city, postcode, country ?: c.country)
            .also { c.addresses += it }
    }

    @Synchronized fun awardPoints(email: String, points: Int, rewardType: String = "manual", rewardName: String = "Points", orderId: Long? = null) {
        val c = customer(email) ?: throw ApiError(404, "Customer not found")
        c.history += PointsEvent(now(), points, rewardType, rewardName, orderId)
    }

    // ---- catalogue ----
    @Synchronized fun addCategory(name: String, parentId: Long? = null, sortOrder: Int = categories.size, description: String = "") =
        Category(newId(), name, name.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-'), parentId, sortOrder, description)
            .also { categories += it }

    @Synchronized fun addProduct(product: Product) = product.also { products += it }
    @Synchronized fun product(id: Long): Product? = products.find { it.id == id }
    @Synchronized fun addFilter(key: String, name: String, type: String = "multi-select") =
        FilterDef(key, name, type, filters.size).also { filters += it }

    @Synchronized fun addReview(productId: Long, author: String, rating: Int, text: String, country: String? = null): Review {
        val p = product(productId) ?: throw ApiError(404, "Product not found")
        return Review(newId(), productId, author, text, rating, now(), country).also { p.reviews += it }
    }

    @Synchronized fun addSale(name: String, discountPercentage: Int, productIds: List<Long>, start: ZonedDateTime = now().minusDays(1), end: ZonedDateTime = now().plusDays(7), description: String = "") =
        Sale(newId(), name, description, discountPercentage, productIds, start, end).also { sales += it }

    @Synchronized fun currentSales() = sales.filter { !now().isBefore(it.start) && now().isBefore(it.end) }

    /** The running sale that holds a product, if any. */
    @Synchronized fun saleOf(product: Product): Sale? = currentSales().find { product.id in it.productIds }

    /** What one unit costs in a store, after the running sale's discount. */
    @Synchronized fun unitPrice(product: Product, store: Store): BigDecimal {
        val base = store.price(product.price)
        val sale = saleOf(product) ?: return base
        return (base * (100 - sale.discountPercentage).toBigDecimal()).divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
    }

    @Synchronized fun addMenu(location: String, title: String, items: List<MenuItem>) = Menu(newId(), location, title, items).also { menus += it }

    // ---- carts and orders ----
    @Synchronized fun newCart(store: Store): Cart = Cart(UUID.randomUUID().toString().replace("-", ""), store.id).also { carts[it.id] = it }
    @Synchronized fun cart(id: String): Cart = carts[id] ?: throw ApiError(404, "Cart not found")

    @Synchronized fun addToCart(cartId: String, productId: Long, variantId: Long?, quantity: Int): Cart {
        val cart = cart(cartId)
        val product = product(productId) ?: throw ApiError(422, "The given data was invalid.", mapOf("product_id" to listOf("The selected product id is invalid.")))
        if (quantity < 1) throw ApiError(422, "The given data was invalid.", mapOf("quantity" to listOf("The quantity must be at least 1.")))
        val variant = variantId?.let { id -> product.variants.find { it.id == id } ?: throw ApiError(422, "The given data was invalid.", mapOf("option_id" to listOf("The selected option id is invalid."))) }
        if (variant == null && product.variants.isNotEmpty()) throw ApiError(422, "The given data was invalid.", mapOf("option_id" to listOf("The option id field is required.")))
        val line = cart.items.find { it.productId == productId && it.variantId == variantId }
        checkStock(product, variant, (line?.quantity ?: 0) + quantity)
        if (line != null) line.quantity += quantity else cart.items += CartItem(newId(), productId, variantId, quantity)
        return cart
    }

    @Synchronized fun setQuantity(cartId: String, itemId: Long, quantity: Int): Cart {
        val cart = cart(cartId)
        val line = cart.items.find { it.id == itemId } ?: throw ApiError(404, "Cart item not found")
        if (quantity < 0) throw ApiError(422, "The given data was invalid.", mapOf("quantity" to listOf("The quantity must be at least 0.")))
        if (quantity == 0) cart.items.remove(line) else {
            val product = product(line.productId)!!
            checkStock(product, product.variants.find { it.id == line.variantId }, quantity)
            line.quantity = quantity
        }
        return cart
    }

    @Synchronized fun removeFromCart(cartId: String, itemId: Long): Cart {
        val cart = cart(cartId)
        if (!cart.items.removeIf { it.id == itemId }) throw ApiError(404, "Cart item not found")
        return cart
    }

    private fun checkStock(product: Product, variant: Variant?, quantity: Int) {
        val stock = variant?.stock ?: product.stock
        if (quantity > stock) throw ApiError(422, "The given data was invalid.", mapOf("quantity" to listOf("Only $stock left in stock.")))
    }

    /** Shipping of a cart's subtotal in a store: free from the threshold on, nothing for an empty cart. */
    fun shipping(store: Store, subtotal: BigDecimal): BigDecimal =
        if (subtotal.signum() == 0 || subtotal >= store.price(store.freeShippingThreshold)) BigDecimal.ZERO.setScale(2) else store.price(store.minShippingPrice)

    /** The VAT included in a gross amount. */
    fun taxOf(store: Store, gross: BigDecimal): BigDecimal = gross.multiply(store.taxRate).divide(BigDecimal.ONE + store.taxRate, 2, RoundingMode.HALF_UP)

    /**
     * Checks a cart out (what the checkout web page does): makes an order of its items, takes them from stock,
     * spends the points of point-store items and awards the points to earn, and empties the cart.
     */
    @Synchronized fun placeOrder(cartId: String, email: String, firstName: String? = null, lastName: String? = null, address: Address? = null): Order {
        val cart = cart(cartId)
        if (cart.items.isEmpty()) throw ApiError(422, "The cart is empty.")
        val store = stores.first { it.id == cart.storeId }
        val customer = customer(email)
        val pointsCost = cart.items.filter { pointsOnly(it) }.sumOf { product(it.productId)!!.points * it.quantity }
        if (pointsCost > 0 && (customer == null || customer.points < pointsCost)) throw ApiError(422, "Not enough points.")
        val shipTo = address ?: customer?.addresses?.find { it.isPrimary }
            ?: throw ApiError(422, "The given data was invalid.", mapOf("address_1" to listOf("The address field is required.")))
        val id = newId()
        val lines = cart.items.map { item ->
            val p = product(item.productId)!!
            val variant = p.variants.find { it.id == item.variantId }
            if (variant != null) variant.stock -= item.quantity else p.stock -= item.quantity
            p.popularity += item.quantity
            val unit = if (pointsOnly(item)) BigDecimal.ZERO.setScale(2) else unitPrice(p, store)
            OrderLine(newId(), p.id, p.name + (variant?.let { " - ${it.name}" } ?: ""), "SKU-${p.id}-${variant?.id ?: 0}",
                item.quantity, unit, taxOf(store, unit * item.quantity.toBigDecimal()), if (pointsOnly(item)) 0 else earnFor(store, unit) * item.quantity)
        }
        val subtotal = lines.fold(BigDecimal.ZERO) { s, l -> s + l.unitPrice * l.quantity.toBigDecimal() }
        val order = Order(id, UUID.randomUUID().toString(), email, firstName ?: customer?.firstName ?: shipTo.firstName,
            lastName ?: customer?.lastName ?: shipTo.lastName, shipTo, store.id, store.currency, lines, shipping(store, subtotal), now())
        orders += order
        customer?.let { c ->
            if (pointsCost > 0) c.history += PointsEvent(now(), -pointsCost, "redeem", "Point store order #$id", id)
            if (order.reward > 0) c.history += PointsEvent(now(), order.reward, "order", "Order #$id", id)
        }
        cart.items.clear()
        return order
    }

    /** Point-store-exclusive products are paid with points only. */
    fun pointsOnly(item: CartItem) = product(item.productId)!!.let { it.isPointStoreExclusive && it.isPointStore }

    /** Points for an amount in a store's currency: [Store.pointsPerUnit] per whole euro it is worth. */
    fun earnFor(store: Store, amount: BigDecimal): Int = amount.divide(store.priceFactor, 0, RoundingMode.DOWN).toInt() * store.pointsPerUnit

    @Synchronized fun setOrderStatus(orderId: Long, status: String) {
        val order = orders.find { it.id == orderId } ?: throw ApiError(404, "Order not found")
        order.status = status
        order.modified = now()
        if (status == "shipped" && order.trackingPath == null) order.trackingPath = "track/${order.token}"
    }

    // ---- bingo ----
    /** Sets the next session (for one bingo store, or for any when [storeId] is null); [state] is the API's string. */
    @Synchronized fun setNextSession(state: String, publishedAt: Instant = clock.instant(), storeId: String? = null, games: Int = 3): BingoSession {
        val id = newId()
        val session = BingoSession("$id", "session-$id", "Bingo $id", publishedAt.truncatedTo(java.time.temporal.ChronoUnit.SECONDS), state, "stream-$id")
        repeat(games) { i ->
            val gameState = when (state) {
                STARTED -> if (i == 0) STARTED else READY
                COMPLETED -> COMPLETED
                else -> READY
            }
            session.games += BingoGame("${id}-${i + 1}", i + 1, gameState)
        }
        sessions[storeId] = session
        return session
    }

    fun sessionInProgress(storeId: String? = null) = setNextSession(STARTED, storeId = storeId)
    fun sessionReady(publishedAt: Instant, storeId: String? = null) = setNextSession(READY, publishedAt, storeId)
    fun sessionReadyIn(delay: Duration, storeId: String? = null) = setNextSession(READY, clock.instant() + delay, storeId)
    fun sessionCompleted(storeId: String? = null) = setNextSession(COMPLETED, storeId = storeId)
    fun sessionCancelled(storeId: String? = null) = setNextSession(CANCELLED, storeId = storeId)
    @Synchronized fun noSession(storeId: String? = null) { sessions.remove(storeId) }

    @Synchronized fun sessionOfStream(streamId: String): BingoSession? = sessions.values.find { it.streamId == streamId }

    /** The session a store gets: its own, else the one for any store. */
    @Synchronized fun nextSession(storeId: String?): BingoSession? = sessions[storeId] ?: sessions[null]

    /** Draws a number (1..75) in the started game of the session for [storeId]. */
    @Synchronized fun drawNumber(number: Int, storeId: String? = null) {
        require(number in 1..75)
        val game = nextSession(storeId)?.games?.find { it.state == STARTED } ?: throw IllegalStateException("no started game")
        if (number !in game.drawn) game.drawn += number
    }

    companion object {
        const val READY = "ready"
        const val STARTED = "started"
        const val COMPLETED = "completed"
        /** Not a state the app knows: it treats such an answer as a cancelled game. */
        const val CANCELLED = "cancelled"
    }
}
