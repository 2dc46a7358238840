// A stand-in for the app's backend (the commerce API under v1/..., the bingo API under api/...), for the tests and
// the local start: a small HTTP server on a free port of this machine's loopback address that serves the app's
// Retrofit API from an in-memory BackendState. Every answer is computed from the request and that state.
//
// Headers: Tap-Country-Code picks the store (BackendState.storeFor); Tap-Client-Id is accepted and recorded.
// Authenticated endpoints (customers/current, DELETE customers, loyalty/reward-history, orders) need
// "Authorization: Bearer <token>": a missing or blank bearer answers 401. The token is a JWT-like string
// (header.payload.signature, base64url); the payload's "email" names the customer; the signature is not checked.
// A token of an unknown customer answers 404. Errors have the API's ErrorsDto shape {"message", "errors"}.
//
// Local start (sample data from SampleData.kt; it needs only kotlin-stdlib, Moshi and Okio):
//   mvn -q -B -o test-compile && M=~/.m2/repository && java -cp target/test-classes:$M/org/jetbrains/kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar:$M/com/squareup/moshi/moshi/1.15.2/moshi-1.15.2.jar:$M/com/squareup/okio/okio-jvm/3.7.0/okio-jvm-3.7.0.jar stubs.server.BackendServerKt [port]
package stubs.server

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.imageio.ImageIO

class BackendServer(val state: BackendState = BackendState()) : AutoCloseable {

    /** One request as it arrived, for tests that check what the app sent. */
    class Recorded(val method: String, val path: String, val query: Map<String, String>, val headers: Map<String, String>, val body: String)

    class Reply(val status: Int, val body: ByteArray?, val type: String = "application/json; charset=utf-8", val headers: Map<String, String> = emptyMap())

    private class Route(val method: String, pattern: String, val handler: Call.() -> Reply) {
        private val parts = pattern.split('/')
        fun match(path: List<String>): Map<String, String>? {
            if (path.size != parts.size) return null
            val params = mutableMapOf<String, String>()
            for ((p, s) in parts.zip(path)) {
                if (p.startsWith("{")) params[p.trim('{', '}')] = s else if (p != s) return null
            }
            return params
        }
    }

    val requests: MutableList<Recorded> = CopyOnWriteArrayList()

    /** How long each answer takes, as over a network (none by default). */
    @Volatile var latencyMillis: Long = 0
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** "http://127.0.0.1:<port>/" once started. */
    val baseUrl: String
        get() {
            val address = (server ?: error("server not started")).address
            val host = address.address.let { if (it is Inet6Address) "[${it.hostAddress}]" else it.hostAddress }
            return "http://$host:${address.port}/"
        }

    fun start(port: Int = 0): BackendServer {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
        http.executor = executor
        http.createContext("/") { handle(it) }
        http.start()
        server = http
        return this
    }

    override fun close() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    /** What a route handler sees of one request. */
    inner class Call(val exchange: HttpExchange, val params: Map<String, String>, val query: Map<String, String>, val body: String) {
        val store: Store by lazy { state.storeFor(header("Tap-Country-Code")) }
        val render: Render by lazy { Render(state, baseUrl, store) }
        fun header(name: String): String? = exchange.requestHeaders.getFirst(name)
        fun id(name: String): Long = params[name]?.toLongOrNull() ?: throw ApiError(404, "Not found.")
        fun page(): Int = query["page"]?.toIntOrNull() ?: 1
        fun include(): Set<String> = query["include"]?.split(',')?.map { it.trim() }?.toSet() ?: emptySet()

        /** The customer of the bearer token: 401 without a usable token, 404 for an unknown customer. */
        fun customer(): Customer {
            val email = tokenEmail() ?: throw ApiError(401, "Unauthenticated.")
            return state.customer(email) ?: throw ApiError(404, "Customer not found.")
        }

        fun customerOrNull(): Customer? = tokenEmail()?.let { state.customer(it) }

        private fun tokenEmail(): String? {
            val token = header("Authorization")?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() } ?: return null
            val payload = token.split('.').getOrNull(1) ?: return null
            val decoded = runCatching { Base64.getUrlDecoder().decode(payload.replace('+', '-').replace('/', '_')) }.getOrNull() ?: return null
            // Only the payload's email claim is read; other claims such as exp are not looked at,
            // so an expired token still names its customer here, whereas a server that validates
            // JWTs as the standard sets out refuses a token past its exp time.
            return (runCatching { JSON.fromJson(String(decoded)) }.getOrNull() as? Map<*, *>)?.get("email") as? String
        }

        fun json(): Map<*, *> = runCatching { JSON.fromJson(body) as Map<*, *> }.getOrNull() ?: throw ApiError(400, "The request body is not a JSON object.")
        fun form(): Map<String, String> = parseQuery(body)
    }

    private fun ok(value: Any?, status: Int = 200) = Reply(status, JSON.toJson(value).toByteArray())
    private fun data(value: Any?) = ok(mapOf("data" to value))
    private fun empty(status: Int = 204) = Reply(status, null)
    private fun html(body: String, headers: Map<String, String> = emptyMap()) =
        Reply(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>$body</body></html>".toByteArray(), "text/html; charset=utf-8", headers)

    private fun Map<*, *>.num(key: String): Double? = (this[key] as? Number)?.toDouble() ?: (this[key] as? String)?.toDoubleOrNull()
    private fun Map<*, *>.str(key: String): String? = this[key] as? String

    /** Literal routes come before the ones with a parameter in the same place. */
    private val routes: List<Route> = listOf(
        // ---- stores and countries ----
        Route("GET", "v1/store") { data(render.store(store)) },
        Route("GET", "api/v1/store") { data(render.bingoStore(store)) },
        Route("GET", "v1/countries") { data(state.countries.sortedBy { it.name }.map(render::country)) },

        // ---- users and customers ----
        Route("POST", "v1/user/lookup") {
            val body = json()
            val email = body.str("email")
            val phone = body.str("phone")
            val found = when {
                body.str("type") == "phone" || (email == null && phone != null) -> state.customerByPhone(phone ?: "")
                email != null -> state.customer(email)
                else -> throw ApiError(422, "The given data was invalid.", mapOf("email" to listOf("The email or phone field is required.")))
            }
            if (found != null) empty(204) else throw ApiError(404, "User not found.")
        },
        Route("POST", "v1/user/signup-validate") { validateSignUp(json(), store) },
        Route("GET", "v1/customers/current") { data(render.customer(customer(), "addresses" in include())) },
        Route("DELETE", "v1/customers") { state.removeCustomer(customer().email); empty(204) },
        Route("GET", "v1/loyalty/reward-history") { data(customer().history.sortedByDescending { it.date }.map(render::pointsEvent)) },
        Route("GET", "v1/loyalty/points-calculator") {
            val amount = query["amount"]?.toIntOrNull()
                ?: throw ApiError(422, "The given data was invalid.", mapOf("amount" to listOf("The amount must be an integer.")))
            if (amount < 0) throw ApiError(422, "The given data was invalid.", mapOf("amount" to listOf("The amount must be at least 0.")))
            data(mapOf("amount" to amount, "points" to state.earnFor(store, amount.toBigDecimal()), "reward_type" to "order"))
        },

        // ---- catalogue ----
        Route("GET", "v1/categories") { data(visibleCategories().filter { it.parentId == null }.sortedBy { it.sortOrder }.map(render::category)) },
        Route("GET", "v1/categories/{id}") {
            data(render.category(visibleCategories().find { it.id == id("id") } ?: throw ApiError(404, "Category not found.")))
        },
        Route("GET", "v1/menus/APP/{location}") {
            data(render.menu(state.menus.find { it.location == params["location"] } ?: throw ApiError(404, "Menu not found.")))
        },
        Route("GET", "v1/sales/current") { data(state.currentSales().filter { it.showInMobile }.map(render::sale)) },
        Route("GET", "v1/sales/{id}") { data(render.sale(sale(id("id")))) },
        Route("GET", "v1/sales/{id}/products") {
            val ids = sale(id("id")).productIds
            ok(render.page(state.products.filter { it.id in ids }, page(), item = render::product))
        },
        Route("GET", "v1/products/related") { data(related(customerOrNull()).take(state.pageSize).map(render::product)) },
        Route("GET", "v1/products/popular") {
            data(state.products.filter { !it.isPointStoreExclusive }.sortedByDescending { it.popularity }.take(state.pageSize).map(render::product))
        },
        Route("GET", "v1/products/search") { search(this) },
        Route("GET", "v1/products/{id}") { data(render.productDetails(product(id("id")), include())) },
        Route("GET", "v1/products/{id}/reviews") {
            ok(render.page(product(id("id")).reviews.sortedByDescending { it.createdAt }, page(), item = render::review))
        },
        Route("GET", "v1/point-store-products/search") {
            val listed = state.products.filter { it.isPointStore }.filter(patternFilter(query)).sortedBy { it.points }
            ok(render.page(listed, page(), item = render::product))
        },

        // ---- carts, checkout and orders ----
        Route("GET", "v1/cart") { data(render.cart(state.newCart(store))) },
        Route("GET", "v1/cart/{cartId}") { data(render.cart(state.cart(params.getValue("cartId")))) },
        Route("POST", "v1/cart/{cartId}/item") {
            val body = json()
            val productId = body.num("product_id")?.toLong()
                ?: throw ApiError(422, "The given data was invalid.", mapOf("product_id" to listOf("The product id field is required.")))
            val cart = state.addToCart(params.getValue("cartId"), productId, body.num("option_id")?.toLong(), body.num("quantity")?.toInt() ?: 1)
            data(render.cart(cart))
        },
        Route("PATCH", "v1/cart/{cartId}/item/{itemId}") {
            val quantity = json().num("quantity")?.toInt()
                ?: throw ApiError(422, "The given data was invalid.", mapOf("quantity" to listOf("The quantity field is required.")))
            data(render.cart(state.setQuantity(params.getValue("cartId"), id("itemId"), quantity)))
        },
        Route("DELETE", "v1/cart/{cartId}/item/{itemId}") { data(render.cart(state.removeFromCart(params.getValue("cartId"), id("itemId")))) },
        Route("GET", "v1/orders/{token}/summary") {
            val order = state.orders.find { it.token == params["token"] } ?: throw ApiError(404, "Order not found.")
            data(mapOf("id" to order.id, "customer_firstname" to order.firstName))
        },
        Route("GET", "v1/orders") {
            val email = customer().email
            ok(render.page(state.orders.filter { it.email.equals(email, true) }.sortedByDescending { it.id }, page(), item = render::order))
        },
        Route("GET", "v1/orders/{orderId}") {
            val email = customer().email
            val order = state.orders.find { it.id == id("orderId") && it.email.equals(email, true) } ?: throw ApiError(404, "Order not found.")
            data(render.orderDetails(order, include()))
        },
        // The checkout web page the cart's url points to: sets the PHPSESSID cookie to the cart id, places the order
        // on submit and lands on .../success?token=<order token>, which the app's CheckoutWebViewClient watches for.
        Route("GET", "checkout/success") {
            val order = state.orders.find { it.token == query["token"] } ?: throw ApiError(404, "Order not found.")
            html("<h1>Thank you, ${esc(order.firstName)}</h1><p>Order #${order.id}: ${render.money(order.total)} ${order.currency}</p>")
        },
        Route("GET", "checkout/{cartId}") { checkoutPage(this) },
        Route("POST", "checkout/{cartId}") {
            val f = form()
            val email = f["email"]?.takeIf { it.isNotBlank() } ?: throw ApiError(422, "The given data was invalid.", mapOf("email" to listOf("The email field is required.")))
            val address = f["address_1"]?.takeIf { it.isNotBlank() }?.let {
                Address(state.newId(), false, f["first_name"].orEmpty(), f["last_name"].orEmpty(), it, f["city"].orEmpty(), f["postcode"].orEmpty(), f["country"] ?: store.country)
            }
            val order = state.placeOrder(params.getValue("cartId"), email, f["first_name"]?.takeIf { it.isNotBlank() }, f["last_name"]?.takeIf { it.isNotBlank() }, address)
            Reply(303, null, headers = mapOf("Location" to "${baseUrl}checkout/success?token=${order.token}"))
        },

        // ---- bingo ----
        Route("GET", "api/sessions/next") {
            val session = if (query["type"] == "bingo") state.nextSession(query["store_id"]) else null
            ok(mapOf("data" to session?.let(render::session)))
        },
        // ---- the video service of the Livery player (its setting livery.service.url names this server) ----
        Route("GET", "cdn/remoteconfigs/{streamId}") {
            // The stream's phase follows the bingo session that streams it; the stream itself is not served.
            val phase = when (state.sessionOfStream(params.getValue("streamId"))?.state) {
                BackendState.STARTED -> "LIVE"
                BackendState.READY -> "PRE"
                null -> throw ApiError(404, "Unknown stream.")
                else -> "POST"
            }
            ok(mapOf("streamPhase" to phase, "fit" to "cover", "updateInterval" to 60,
                "sources" to listOf("${baseUrl}cdn/streams/${params["streamId"]}/${query["type"] ?: "default"}/manifest.mpd")))
        },
        Route("GET", "ip") { Reply(200, exchange.remoteAddress.address.hostAddress.toByteArray(), "text/plain") },
        Route("GET", "time") { Reply(200, "${System.currentTimeMillis() / 1000.0}".toByteArray(), "text/plain") },
    )

    private fun visibleCategories(): List<Category> {
        val now = state.now()
        return state.categories.filter { (it.start == null || !now.isBefore(it.start)) && (it.end == null || now.isBefore(it.end)) }
    }

    private fun product(id: Long) = state.product(id) ?: throw ApiError(404, "Product not found.")
    private fun sale(id: Long) = state.sales.find { it.id == id } ?: throw ApiError(404, "Sale not found.")

    /** is_pattern=0 lists no patterns, is_pattern=1 only patterns, no value both. */
    private fun patternFilter(query: Map<String, String>): (Product) -> Boolean = { p ->
        when (query["is_pattern"]) { "0" -> !p.isPattern; "1" -> p.isPattern; else -> true }
    }

    /** Products in the categories of what the customer ordered, not ordered yet; without orders the newest products. */
    private fun related(customer: Customer?): List<Product> {
        val bought = state.orders.filter { customer != null && it.email.equals(customer.email, true) }.flatMap { o -> o.lines.map { it.productId } }.toSet()
        val categories = bought.mapNotNull { state.product(it) }.flatMap { it.categories }.toSet()
        val shop = state.products.filter { !it.isPointStoreExclusive && it.id !in bought }
        return shop.filter { p -> p.categories.any { it in categories } }.ifEmpty { shop.sortedByDescending { it.createdAt } }
    }

    /**
     * Product search: "query" matches name, brand and short description; "category" (a category's search_name) lists
     * that category and its subcategories; "filters[<key>]=a|b" keeps products with one of those values;
     * "filters[sort]" orders (Render.SORTS). The meta holds the filters of the listed products as well as pagination.
     */
    private fun search(call: Call): Reply {
        val q = call.query
        var listed = state.products.filter { !it.isPointStoreExclusive }.filter(patternFilter(q))
        q["query"]?.trim()?.takeIf { it.isNotEmpty() }?.let { text ->
            listed = listed.filter { p -> listOfNotNull(p.name, p.brand, p.shortDescription).any { it.contains(text, ignoreCase = true) } }
        }
        q["category"]?.let { name ->
            val category = state.categories.find { it.searchName == name || it.id.toString() == name } ?: throw ApiError(404, "Category not found.")
            val ids = generateSequence(listOf(category)) { level -> state.categories.filter { c -> level.any { it.id == c.parentId } }.ifEmpty { null } }
                .flatten().map { it.id }.toSet()
            listed = listed.filter { p -> p.categories.any { it in ids } }
        }
        val filters = state.filters.map { call.render.filter(it, listed) }
            .filter { (it["possible_values"] as List<*>).isNotEmpty() }
        val selected = q.filterKeys { it.startsWith("filters[") }.mapKeys { it.key.removePrefix("filters[").removeSuffix("]") }
        for ((key, value) in selected - "sort") {
            val wanted = value.split('|').toSet()
            listed = listed.filter { p -> p.filters[key].orEmpty().any { it in wanted } }
        }
        listed = when (selected["sort"]) {
            "newest" -> listed.sortedByDescending { it.createdAt }
            "price_asc" -> listed.sortedBy { state.unitPrice(it, call.store) }
            "price_desc" -> listed.sortedByDescending { state.unitPrice(it, call.store) }
            "name_asc" -> listed.sortedBy { it.name.lowercase() }
            "name_desc" -> listed.sortedByDescending { it.name.lowercase() }
            else -> listed.sortedByDescending { it.popularity }
        }
        val page = call.render.page(listed, call.page(), item = call.render::product)
        @Suppress("UNCHECKED_CAST")
        val meta = page["meta"] as Map<String, Any?>
        return ok(mapOf("data" to page["data"], "meta" to meta + ("filters" to filters)))
    }

    /** Checks sign-up attributes: 200 with the attribute overrides, or 400 with the errors (ValidateSignUpAttributesErrorsDto). */
    private fun validateSignUp(body: Map<*, *>, store: Store): Reply {
        val errors = mutableListOf<Map<String, String?>>()
        fun fieldError(field: String, keyword: String, message: String) =
            errors.add(mapOf("code" to null, "message" to message, "keyword" to keyword, "instancePath" to "/body/$field"))
        val email = body.str("email").orEmpty()
        val phone = body.str("phone_number")?.takeIf { it.isNotBlank() }
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) fieldError("email", "format", "must match format \"email\"")
        for (field in listOf("givenName", "familyName", "name", "locale")) {
            if (body.str(field).isNullOrBlank()) fieldError(field, "minLength", "must NOT have fewer than 1 characters")
        }
        if (phone == null && store.phoneNumberRequired) fieldError("phone_number", "required", "must have required property 'phone_number'")
        if (phone != null && !Regex("\\+?[0-9 ]{6,20}").matches(phone)) fieldError("phone_number", "pattern", "must be a phone number")
        if (email.isNotEmpty() && state.customer(email) != null)
            errors += mapOf("code" to "DUPLICATE_EMAIL", "message" to "An account with this email already exists.", "keyword" to null, "instancePath" to null)
        if (phone != null && state.customerByPhone(phone) != null)
            errors += mapOf("code" to "DUPLICATE_PHONE", "message" to "An account with this phone number already exists.", "keyword" to null, "instancePath" to null)
        if (errors.isNotEmpty()) return ok(mapOf("errors" to errors), 400)
        val overrides = mapOf("username" to UUID.nameUUIDFromBytes(email.lowercase().toByteArray()).toString(), "custom:odoo_partner_id" to "${state.newId() + 50000}")
        return ok(mapOf("message" to "Valid", "meta" to mapOf("attribute_overrides" to overrides)))
    }

    private fun checkoutPage(call: Call): Reply {
        val cart = state.cart(call.params.getValue("cartId"))
        val shown = call.render.cart(cart)
        val rows = (shown["items"] as List<*>).joinToString("") { item ->
            val i = item as Map<*, *>
            "<li>${i["quantity"]} x ${esc(i["name"].toString())}: ${i["price"]}</li>"
        }
        val fields = listOf("email", "first_name", "last_name", "address_1", "city", "postcode", "country")
            .joinToString("") { "<p><label>$it <input name=\"$it\"></label></p>" }
        return html(
            "<h1>Checkout</h1><ul>$rows</ul><p>Total: ${shown["total"]} ${shown["currency"]}</p>" +
                "<form method=\"post\" action=\"${baseUrl}checkout/${cart.id}\">$fields<button type=\"submit\">Place order</button></form>",
            mapOf("Set-Cookie" to "PHPSESSID=${cart.id}; Path=/"),
        )
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val path = exchange.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, Charsets.UTF_8) }
            val query = parseQuery(exchange.requestURI.rawQuery)
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            requests += Recorded(exchange.requestMethod, path.joinToString("/"), query,
                exchange.requestHeaders.mapValues { it.value.firstOrNull().orEmpty() }, body)
            if (path.firstOrNull() == "media" && exchange.requestMethod == "GET") {
                image(path.joinToString("/"))
            } else {
                val matching = routes.mapNotNull { route -> route.match(path)?.let { route to it } }
                val (route, params) = matching.find { it.first.method == exchange.requestMethod }
                    ?: throw ApiError(if (matching.isEmpty()) 404 else 405, if (matching.isEmpty()) "Not found." else "Method not allowed.")
                synchronized(state) { route.handler(Call(exchange, params, query, body)) }
            }
        } catch (e: ApiError) {
            ok(mapOf("message" to e.message, "errors" to e.errors), e.status)
        } catch (e: Exception) {
            ok(mapOf("message" to "Server error: $e", "errors" to null), 500)
        }
        Thread.sleep(latencyMillis)
        reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        if (reply.body == null) {
            exchange.sendResponseHeaders(reply.status, -1)
        } else {
            exchange.responseHeaders.set("Content-Type", reply.type)
            exchange.sendResponseHeaders(reply.status, reply.body.size.toLong())
            exchange.responseBody.write(reply.body)
        }
        exchange.close()
    }

    /** A 1x1 PNG in a colour taken from the path, for the image URLs the answers hold. */
    private fun image(path: String): Reply {
        val picture = BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, path.hashCode() and 0xffffff) }
        val bytes = ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray()
        return Reply(200, bytes, "image/png")
    }

    companion object {
        private val JSON = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()

        fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
            val (k, v) = (pair.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, Charsets.UTF_8) to URLDecoder.decode(v, Charsets.UTF_8)
        }

        private fun esc(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    }
}

/** Starts the stand-in with the sample data on the port given (default: a free one) and serves until stopped. */
fun main(args: Array<String>) {
    val server = BackendServer(SampleData.fill(BackendState())).start(args.firstOrNull()?.toInt() ?: 0)
    println("Backend stand-in serving at ${server.baseUrl}")
    Thread.currentThread().join()
}
