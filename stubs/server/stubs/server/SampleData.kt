/*
 * Fills the given BackendState in place and returns it, adding four countries, four stores, five
 * categories (two nested under Yarn), four filters, eight products, three reviews, a sale on two
 * yarns, a home menu, one customer with an address and a bingo session due in 30 minutes. For each
 * product given colours, the second colour has a stock of 3 and every other colour 40.
 */
package stubs.server

import java.math.BigDecimal
import java.time.Duration
import java.time.LocalDate

/** Data for the local start (and for tests that want a filled shop): stores, a yarn catalogue, a customer, a bingo session. */
object SampleData {
    const val CUSTOMER_EMAIL = "anna@example.com"

    fun fill(state: BackendState): BackendState = state.apply {
        addCountry("Denmark", "DK", "DNK")
        addCountry("Sweden", "SE", "SWE")
        addCountry("United Kingdom", "GB", "GBR")
        addCountry("Germany", "DE", "DEU")
        addStore(Store(1, "DK", "Alrovex Danmark", "da", "DKK", BigDecimal("7.46"), address = "Vestergade 1, 8000 Aarhus", telephone = "+45 70 00 00 00"))
        addStore(Store(2, "SE", "Alrovex Sverige", "sv", "SEK", BigDecimal("11.20"), phoneNumberRequired = true))
        addStore(Store(3, "GB", "Alrovex UK", "en", "GBP", BigDecimal("0.86"), taxRate = BigDecimal("0.20")))
        addStore(Store(4, "INT", "Alrovex International", "en", "EUR", isInternational = true, taxRate = BigDecimal("0.19")))

        val yarn = addCategory("Yarn", description = "Yarn for knitting and crochet")
        val wool = addCategory("Wool yarn", yarn.id)
        val cotton = addCategory("Cotton yarn", yarn.id)
        val needles = addCategory("Needles & hooks")
        val patterns = addCategory("Patterns")
        addFilter("sort", "Sort by", "sorting")
        addFilter("fibre", "Content")
        addFilter("weight", "Yarn weight", "single-select")
        addFilter("brand", "Brand")

        fun colours(vararg c: Pair<String, String>) = c.mapIndexed { i, (name, hex) -> Variant(newId(), name, hex, stock = if (i == 1) 3 else 40) }
        val merino = addProduct(Product(newId(), "Merino Soft", BigDecimal("4.95"), listOf(wool.id), "Alrovex", "Soft merino, 50 g",
            "Superwash merino wool, 125 m per 50 g.", variants = colours("Sand" to "#d8c3a5", "Rust" to "#b7410e", "Navy" to "#1f2a44"),
            filters = mapOf("fibre" to listOf("Merino"), "weight" to listOf("DK"), "brand" to listOf("Alrovex")), isNew = true, popularity = 42))
        val alpaca = addProduct(Product(newId(), "Alpaca Cloud", BigDecimal("7.50"), listOf(wool.id), "Nordvind", "Brushed alpaca, 25 g",
            "Airy brushed alpaca with silk.", variants = colours("Cream" to "#f3ead8", "Moss" to "#6b7b3a"),
            filters = mapOf("fibre" to listOf("Alpaca", "Silk"), "weight" to listOf("Lace"), "brand" to listOf("Nordvind")), popularity = 30))
        val cottonYarn = addProduct(Product(newId(), "Cotton Summer", BigDecimal("3.25"), listOf(cotton.id), "Alrovex", "Mercerised cotton, 50 g",
            "Shiny mercerised cotton for summer tops.", variants = colours("White" to "#ffffff", "Coral" to "#ff7f50", "Mint" to "#98ff98"),
            filters = mapOf("fibre" to listOf("Cotton"), "weight" to listOf("Sport"), "brand" to listOf("Alrovex")), popularity = 55))
        addProduct(Product(newId(), "Bamboo Needles 4 mm", BigDecimal("6.00"), listOf(needles.id), "Nordvind", "Circular, 80 cm",
            "Smooth bamboo circular needles.", stock = 25, filters = mapOf("brand" to listOf("Nordvind")), popularity = 12))
        addProduct(Product(newId(), "Crochet Hook Set", BigDecimal("12.00"), listOf(needles.id), "Alrovex", "8 hooks, 2-6 mm",
            "Ergonomic crochet hooks in a case.", stock = 4, filters = mapOf("brand" to listOf("Alrovex")), popularity = 8))
        addProduct(Product(newId(), "Pattern: Harbour Sweater", BigDecimal("5.00"), listOf(patterns.id), "Alrovex", "Knitting pattern (PDF)",
            "A raglan sweater in Merino Soft.", isPattern = true, popularity = 20))
        addProduct(Product(newId(), "Project Bag", BigDecimal("9.00"), listOf(needles.id), "Alrovex", "Linen project bag",
            "Linen bag for a project on the go.", stock = 15, points = 900, isPointStoreExclusive = true))
        addProduct(Product(newId(), "Stitch Markers", BigDecimal("2.50"), listOf(needles.id), "Alrovex", "20 locking markers",
            "Locking stitch markers.", stock = 60, points = 250, popularity = 5))

        addReview(merino.id, "Mette", 5, "Lovely and soft, no pilling so far.", "DK")
        addReview(merino.id, "Sara", 4, "Nice colours, a bit splitty.", "SE")
        addReview(alpaca.id, "Emma", 5, "Like knitting a cloud.", "GB")
        addSale("Summer sale", 20, listOf(cottonYarn.id, alpaca.id), description = "20% off summer yarn")
        addMenu("home-header", "Home", listOf(
            MenuItem(1, "New yarn", "category", wool.id, "shop/dk/yarn"),
            MenuItem(2, "Cotton for summer", "category", cotton.id, "shop/dk/cotton"),
        ))

        addCustomer(CUSTOMER_EMAIL, "Anna", "Hansen", "+45 12 34 56 78", "DK", points = 1200, dateOfBirth = LocalDate.of(1985, 4, 12))
        addAddress(CUSTOMER_EMAIL, "Strandvejen 10", "Aarhus", "8000")
        sessionReadyIn(Duration.ofMinutes(30))
    }
}
