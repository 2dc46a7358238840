/*
 * Converts OrderDetailsDto to and from a JSON object keyed by snake_case names, resolving every
 * nested adapter once from the Moshi passed to the constructor. fromJson walks the object's keys
 * in whatever order they arrive and matches each against options by index. It stores each decoded
 * value in a nullable local and builds the DTO only after the closing brace, so a required key
 * that never appeared is reported as missing. toJson writes the twenty keys back in the fixed
 * order of options. Several adapters are shared by fields of the same type, so changing one
 * affects every field that uses it.
 */
package com.alrovex.client.menu.api.dto.order

import com.alrovex.client.base.api.dto.DataDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.math.BigDecimal
import java.time.ZonedDateTime
import java.util.Currency

class OrderDetailsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<OrderDetailsDto>() {
    /**
     * A name's position is its branch number in fromJson: "id" is 0, "carrier" is 10 and
     * "order_totals" is 19. Inserting or reordering a name shifts every later branch, so the when
     * cases and this list must change together.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "type",
        "status",
        "first_name",
        "last_name",
        "full_name",
        "email",
        "payment_method",
        "payment_address",
        "shipping_address",
        "carrier",
        "store_name",
        "order_total",
        "currency_code",
        "date_created",
        "date_modified",
        "reward",
        "shipments",
        "order_lines",
        "order_totals",
    )

    /**
     * Long::class.java resolves to the primitive long class, matching the non-null id.
     */
    val idAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * One String adapter serves type, first_name, last_name, full_name, email and payment_method,
     * for both reading and writing.
     */
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    val statusAdapter: JsonAdapter<OrderStatusDto> =
        moshi.adapter(OrderStatusDto::class.java, emptySet(), "status")

    val paymentAddressAdapter: JsonAdapter<PaymentAddressDto> =
        moshi.adapter(PaymentAddressDto::class.java, emptySet(), "paymentAddress")

    val shippingAddressAdapter: JsonAdapter<ShippingAddressDto> =
        moshi.adapter(ShippingAddressDto::class.java, emptySet(), "shippingAddress")

    /**
     * A nullable String adapter, shared by carrier and store_name.
     */
    val carrierAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "carrier")

    /**
     * BigDecimal, Currency and ZonedDateTime are platform classes without built-in Moshi adapters.
     * The Moshi passed in must have adapters registered for them, or these lookups throw while
     * this adapter is constructed.
     */
    val orderTotalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "orderTotal")

    val currencyAdapter: JsonAdapter<Currency> =
        moshi.adapter(Currency::class.java, emptySet(), "currency")

    /**
     * Shared by date_created and date_modified.
     */
    val dateAdapter: JsonAdapter<ZonedDateTime> =
        moshi.adapter(ZonedDateTime::class.java, emptySet(), "dateCreated")

    val rewardAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "reward")

    /**
     * Types.newParameterizedType keeps the element type, so each array entry is decoded as a
     * ShipmentDto rather than as a generic JSON value.
     */
    val shipmentsAdapter: JsonAdapter<List<ShipmentDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ShipmentDto::class.java,
            ),
            emptySet(),
            "shipments",
        )

    /**
     * The type is built inside out, first List<OrderItemDto> and then DataDto of that, matching
     * the declared property type exactly.
     */
    val orderLinesAdapter: JsonAdapter<DataDto<List<OrderItemDto>>> =
        moshi.adapter(
            Types.newParameterizedType(
                DataDto::class.java,
                Types.newParameterizedType(
                    List::class.java,
                    OrderItemDto::class.java,
                ),
            ),
            emptySet(),
            "orderLines",
        )

    /**
     * Same shape as orderLinesAdapter, with OrderTotalDto as the element type.
     */
    val orderTotalsAdapter: JsonAdapter<DataDto<List<OrderTotalDto>>> =
        moshi.adapter(
            Types.newParameterizedType(
                DataDto::class.java,
                Types.newParameterizedType(
                    List::class.java,
                    OrderTotalDto::class.java,
                ),
            ),
            emptySet(),
            "orderTotals",
        )

    /**
     * Reads exactly one JSON object: the reader must be at its opening brace, and on return it is
     * past the closing brace.
     */
    override fun fromJson(reader: JsonReader): OrderDetailsDto {
        // Each of the twenty locals starts null. After the loop, null in a required local means
        // its key never appeared, because a present JSON null is rejected inside the loop.
        var id: Long? = null
        var type: String? = null
        var status: OrderStatusDto? = null
        var firstName: String? = null
        var lastName: String? = null
        var fullName: String? = null
        var email: String? = null
        var paymentMethod: String? = null
        var paymentAddress: PaymentAddressDto? = null
        var shippingAddress: ShippingAddressDto? = null
        var carrier: String? = null
        var storeName: String? = null
        var orderTotal: BigDecimal? = null
        var currency: Currency? = null
        var dateCreated: ZonedDateTime? = null
        var dateModified: ZonedDateTime? = null
        var reward: Int? = null
        var shipments: List<ShipmentDto>? = null
        var orderLines: DataDto<List<OrderItemDto>>? = null
        var orderTotals: DataDto<List<OrderTotalDto>>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unrecognised key gives -1, and a repeated key is simply decoded again, so the
            // last occurrence wins; two "reward" entries, 10 then 25, leave reward at 25.
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader)
                    // A present but null id fails here, at the key, with an error naming both the
                    // property and the JSON key. Every required key below follows the same
                    // pattern.
                    if (id == null) {
                        throw unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                    }
                }

                1 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw unexpectedNull(
                            "type",
                            "type",
                            reader,
                        )
                    }
                }

                2 -> {
                    status = statusAdapter.fromJson(reader)
                    if (status == null) {
                        throw unexpectedNull(
                            "status",
                            "status",
                            reader,
                        )
                    }
                }

                3 -> {
                    // first_name, last_name and full_name are read independently; fullName is
                    // never derived from the other two.
                    firstName = stringAdapter.fromJson(reader)
                    if (firstName == null) {
                        throw unexpectedNull(
                            "firstName",
                            "first_name",
                            reader,
                        )
                    }
                }

                4 -> {
                    lastName = stringAdapter.fromJson(reader)
                    if (lastName == null) {
                        throw unexpectedNull(
                            "lastName",
                            "last_name",
                            reader,
                        )
                    }
                }

                5 -> {
                    fullName = stringAdapter.fromJson(reader)
                    if (fullName == null) {
                        throw unexpectedNull(
                            "fullName",
                            "full_name",
                            reader,
                        )
                    }
                }

                6 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw unexpectedNull(
                            "email",
                            "email",
                            reader,
                        )
                    }
                }

                7 -> {
                    paymentMethod = stringAdapter.fromJson(reader)
                    if (paymentMethod == null) {
                        throw unexpectedNull(
                            "paymentMethod",
                            "payment_method",
                            reader,
                        )
                    }
                }

                8 -> {
                    // Unlike carrier, both address objects are required, so an order without a
                    // shipping_address fails to parse.
                    paymentAddress = paymentAddressAdapter.fromJson(reader)
                    if (paymentAddress == null) {
                        throw unexpectedNull(
                            "paymentAddress",
                            "payment_address",
                            reader,
                        )
                    }
                }

                9 -> {
                    shippingAddress = shippingAddressAdapter.fromJson(reader)
                    if (shippingAddress == null) {
                        throw unexpectedNull(
                            "shippingAddress",
                            "shipping_address",
                            reader,
                        )
                    }
                }

                // Neither carrier nor store_name is null-checked, so a JSON null and an absent key
                // both end as null. A later duplicate such as {"carrier":"X","carrier":null}
                // overwrites the value with null.
                10 -> carrier = carrierAdapter.fromJson(reader)
                11 -> storeName = carrierAdapter.fromJson(reader)
                12 -> {
                    // order_total is decoded by whatever BigDecimal adapter the Moshi instance
                    // supplies, so whether a quoted string or a bare number is accepted depends on
                    // that adapter.
                    orderTotal = orderTotalAdapter.fromJson(reader)
                    if (orderTotal == null) {
                        throw unexpectedNull(
                            "orderTotal",
                            "order_total",
                            reader,
                        )
                    }
                }

                13 -> {
                    // The JSON key currency_code and the property currency differ, so errors
                    // raised here name both.
                    currency = currencyAdapter.fromJson(reader)
                    if (currency == null) {
                        throw unexpectedNull(
                            "currency",
                            "currency_code",
                            reader,
                        )
                    }
                }

                14 -> {
                    dateCreated = dateAdapter.fromJson(reader)
                    if (dateCreated == null) {
                        throw unexpectedNull(
                            "dateCreated",
                            "date_created",
                            reader,
                        )
                    }
                }

                // dateModified uses the same adapter as dateCreated, so both timestamps must share
                // one JSON format.
                15 -> {
                    dateModified = dateAdapter.fromJson(reader)
                    if (dateModified == null) {
                        throw unexpectedNull(
                            "dateModified",
                            "date_modified",
                            reader,
                        )
                    }
                }

                16 -> {
                    // reward is required, so an absent reward key is an error rather than a zero.
                    reward = rewardAdapter.fromJson(reader)
                    if (reward == null) {
                        throw unexpectedNull(
                            "reward",
                            "reward",
                            reader,
                        )
                    }
                }

                17 -> {
                    // An empty array is accepted and yields an empty list; only JSON null is
                    // rejected.
                    shipments = shipmentsAdapter.fromJson(reader)
                    if (shipments == null) {
                        throw unexpectedNull(
                            "shipments",
                            "shipments",
                            reader,
                        )
                    }
                }

                18 -> {
                    // Only the top-level order_lines value is checked for null here; what the
                    // wrapper accepts inside is up to its own adapter.
                    orderLines = orderLinesAdapter.fromJson(reader)
                    if (orderLines == null) {
                        throw unexpectedNull(
                            "orderLines",
                            "order_lines",
                            reader,
                        )
                    }
                }

                19 -> {
                    orderTotals = orderTotalsAdapter.fromJson(reader)
                    if (orderTotals == null) {
                        throw unexpectedNull(
                            "orderTotals",
                            "order_totals",
                            reader,
                        )
                    }
                }

                -1 -> {
                    // selectName leaves the unknown name unread, so the name and then its value
                    // are skipped, and extra keys are ignored rather than failing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before any missing-property check, so those errors are
        // raised only after the whole object has been read.
        reader.endObject()
        // Required values are unwrapped in constructor argument order, and the first absent one
        // throws: if both email and currency_code are missing, the error names email, not
        // currency.
        return OrderDetailsDto(
            id = id ?: throw missingProperty("id", "id", reader),
            type = type ?: throw missingProperty("type", "type", reader),
            status = status ?: throw missingProperty("status", "status", reader),
            firstName =
                firstName ?: throw missingProperty(
                    "firstName",
                    "first_name",
                    reader,
                ),
            lastName =
                lastName ?: throw missingProperty(
                    "lastName",
                    "last_name",
                    reader,
                ),
            fullName =
                fullName ?: throw missingProperty(
                    "fullName",
                    "full_name",
                    reader,
                ),
            email = email ?: throw missingProperty("email", "email", reader),
            paymentMethod =
                paymentMethod ?: throw missingProperty(
                    "paymentMethod",
                    "payment_method",
                    reader,
                ),
            paymentAddress =
                paymentAddress ?: throw missingProperty(
                    "paymentAddress",
                    "payment_address",
                    reader,
                ),
            shippingAddress =
                shippingAddress ?: throw missingProperty(
                    "shippingAddress",
                    "shipping_address",
                    reader,
                ),
            carrier = carrier,
            storeName = storeName,
            orderTotal =
                orderTotal ?: throw missingProperty(
                    "orderTotal",
                    "order_total",
                    reader,
                ),
            currency =
                currency ?: throw missingProperty(
                    "currency",
                    "currency_code",
                    reader,
                ),
            dateCreated =
                dateCreated ?: throw missingProperty(
                    "dateCreated",
                    "date_created",
                    reader,
                ),
            dateModified =
                dateModified ?: throw missingProperty(
                    "dateModified",
                    "date_modified",
                    reader,
                ),
            reward = reward ?: throw missingProperty(
                "reward",
                "reward",
                reader,
            ),
            shipments =
                shipments ?: throw missingProperty(
                    "shipments",
                    "shipments",
                    reader,
                ),
            orderLines =
                orderLines ?: throw missingProperty(
                    "orderLines",
                    "order_lines",
                    reader,
                ),
            orderTotals =
                orderTotals ?: throw missingProperty(
                    "orderTotals",
                    "order_totals",
                    reader,
                ),
        )
    }

    /**
     * Writes all twenty names in options order. A null carrier or storeName is handed to
     * carrierAdapter as it is.
     */
    override fun toJson(writer: JsonWriter, value: OrderDetailsDto?) {
        // A null order is rejected here rather than written as JSON null; callers that need nulls
        // wrap this adapter with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("first_name")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("full_name")
        stringAdapter.toJson(writer, value.fullName)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("payment_method")
        stringAdapter.toJson(writer, value.paymentMethod)
        writer.name("payment_address")
        paymentAddressAdapter.toJson(writer, value.paymentAddress)
        writer.name("shipping_address")
        shippingAddressAdapter.toJson(writer, value.shippingAddress)
        writer.name("carrier")
        // carrierAdapter also writes store_name, since both are nullable Strings.
        carrierAdapter.toJson(writer, value.carrier)
        writer.name("store_name")
        carrierAdapter.toJson(writer, value.storeName)
        writer.name("order_total")
        orderTotalAdapter.toJson(writer, value.orderTotal)
        writer.name("currency_code")
        currencyAdapter.toJson(writer, value.currency)
        writer.name("date_created")
        dateAdapter.toJson(writer, value.dateCreated)
        writer.name("date_modified")
        dateAdapter.toJson(writer, value.dateModified)
        writer.name("reward")
        rewardAdapter.toJson(writer, value.reward)
        writer.name("shipments")
        shipmentsAdapter.toJson(writer, value.shipments)
        writer.name("order_lines")
        orderLinesAdapter.toJson(writer, value.orderLines)
        writer.name("order_totals")
        orderTotalsAdapter.toJson(writer, value.orderTotals)
        writer.endObject()
    }

    /**
     * A fixed label returned when this adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(OrderDetailsDto)"
}
