/*
 * Reads and writes ProductDto JSON, mapping twenty-one snake_case keys to the constructor's
 * properties. The constructor resolves one adapter per value type from Moshi, and several adapters
 * are shared: booleanAdapter serves all six flags, nameAdapter serves both name and
 * short_description, and optionalStringAdapter serves manufacturer, brand and option_type.
 * fromJson fills local nullables key by key, checks the required ones after endObject and then
 * builds the DTO. toJson writes every key in a fixed order. Required and optional fields differ
 * only in whether a null or absent value throws.
 */
package com.alrovex.client.commerce.api.dto.product

import com.alrovex.client.common.api.dto.ImageDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.math.BigDecimal
import java.net.URL
import java.util.Currency

class ProductDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductDto>() {
    /**
     * The index of each name is what selectName returns, from 0 for id up to 20 for popularity,
     * and fromJson's branches are numbered to match. Inserting a key means renumbering every
     * branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "manufacturer",
        "brand",
        "short_description",
        "image",
        "price",
        "points",
        "sale",
        "currency",
        "available",
        "label",
        "is_new",
        "is_point_store",
        "is_pattern",
        "is_on_wishlist",
        "is_variant",
        "option_id",
        "option_type",
        "url",
        "popularity"
    )

    /**
     * This adapter is looked up with the primitive long class. optionIdAdapter uses the boxed
     * class instead, because option_id may be null.
     */
    private val productIdAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "id"
    )

    private val nameAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "name"
    )

    /**
     * This adapter is declared nullable, so a JSON null for manufacturer, brand or option_type
     * comes back as null instead of failing. The name in the last argument is only the first
     * property it was requested for.
     */
    private val optionalStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "manufacturer"
    )

    /**
     * ImageDto and ProductSaleDto are nested objects whose adapters come from the same Moshi
     * instance. A null or missing object leaves the field null.
     */
    private val imageAdapter: JsonAdapter<ImageDto?> = moshi.adapter<ImageDto?>(
        ImageDto::class.java,
        emptySet(),
        "image"
    )

    /**
     * BigDecimal, Currency and URL are platform types with no built-in Moshi adapter. The Moshi
     * instance passed in must therefore have adapters registered for them, or construction fails
     * here.
     */
    private val priceAdapter: JsonAdapter<BigDecimal> = moshi.adapter<BigDecimal>(
        BigDecimal::class.java,
        emptySet(),
        "price"
    )

    private val pointsAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "points"
    )

    private val saleAdapter: JsonAdapter<ProductSaleDto?> = moshi.adapter<ProductSaleDto?>(
        ProductSaleDto::class.java,
        emptySet(),
        "sale"
    )

    private val currencyAdapter: JsonAdapter<Currency> = moshi.adapter<Currency>(
        Currency::class.java,
        emptySet(),
        "currency"
    )

    /**
     * This adapter is shared by available, is_new, is_point_store, is_pattern, is_on_wishlist and
     * is_variant, all of them required. The isAvailable name only labels lookup errors.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "isAvailable"
    )

    /**
     * Types.newParameterizedType builds the List<String> type, so Moshi returns a list adapter for
     * string elements. A plain List class would lose the element type.
     */
    private val labelAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>?>(
            Types.newParameterizedType(
                List::class.java, String::class.java
            ),
            emptySet(),
            "label"
        )

    /**
     * The boxed Long used here, and the boxed Int used for popularity below, let a JSON null for
     * option_id or popularity come through as null.
     */
    private val optionIdAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(
        Long::class.javaObjectType,
        emptySet(),
        "optionId"
    )

    private val urlAdapter: JsonAdapter<URL?> = moshi.adapter<URL?>(
        URL::class.java,
        emptySet(),
        "url"
    )

    private val popularityAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "popularity"
    )

    /**
     * Each local starts as null so that an absent key can be told apart from a present value. For
     * example, {"id": 5} alone sets productId to 5 and then fails at missingProperty for name, the
     * first required argument that is still null.
     */
    override fun fromJson(reader: JsonReader): ProductDto {
        var productId: Long? = null
        var name: String? = null
        var manufacturer: String? = null
        var brand: String? = null
        var shortDescription: String? = null
        var image: ImageDto? = null
        var price: BigDecimal? = null
        var points: Int? = null
        var sale: ProductSaleDto? = null
        var currency: Currency? = null
        var isAvailable: Boolean? = null
        var label: List<String>? = null
        var isNew: Boolean? = null
        var isPointStore: Boolean? = null
        var isPattern: Boolean? = null
        var isOnWishlist: Boolean? = null
        var isVariant: Boolean? = null
        var optionId: Long? = null
        var optionType: String? = null
        var url: URL? = null
        var popularity: Int? = null
        reader.beginObject()
        // When a key repeats, the later value replaces the earlier one. Keys not listed in options
        // reach the -1 branch.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required key throws unexpectedNull as soon as its value is JSON null, before
                // the rest of the object is read.
                0 -> productId = productIdAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> name = nameAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                // Optional keys store whatever the adapter returns, including null, so a null
                // manufacturer and an absent one end up the same.
                2 -> manufacturer = optionalStringAdapter.fromJson(reader)
                3 -> brand = optionalStringAdapter.fromJson(reader)
                4 -> shortDescription = nameAdapter.fromJson(reader) ?: throw unexpectedNull("shortDescription", "short_description", reader)
                5 -> image = imageAdapter.fromJson(reader)
                6 -> price = priceAdapter.fromJson(reader) ?: throw unexpectedNull("price", "price", reader)
                7 -> points = pointsAdapter.fromJson(reader) ?: throw unexpectedNull("points", "points", reader)
                8 -> sale = saleAdapter.fromJson(reader)
                9 -> currency = currencyAdapter.fromJson(reader) ?: throw unexpectedNull("currency", "currency", reader)
                10 -> isAvailable = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isAvailable", "available", reader)
                11 -> label = labelAdapter.fromJson(reader)
                12 -> isNew = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isNew", "is_new", reader)
                13 -> isPointStore = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isPointStore", "is_point_store", reader)
                14 -> isPattern = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isPattern", "is_pattern", reader)
                15 -> isOnWishlist = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isOnWishlist", "is_on_wishlist", reader)
                16 -> isVariant = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isVariant", "is_variant", reader)
                17 -> optionId = optionIdAdapter.fromJson(reader)
                18 -> optionType = optionalStringAdapter.fromJson(reader)
                19 -> url = urlAdapter.fromJson(reader)
                20 -> popularity = popularityAdapter.fromJson(reader)
                -1 -> {
                    // Skipping the name and then the value keeps the reader aligned, so any keys
                    // not listed in options are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must come before the required checks, so the reader has consumed the whole
        // object even when construction then fails.
        reader.endObject()
        // Arguments are checked in this order, so when several required keys are missing, the
        // exception names the first one in this list.
        return ProductDto(
            id = productId ?: throw missingProperty("id", "id", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            manufacturer = manufacturer,
            brand = brand,
            shortDescription = shortDescription ?: throw missingProperty("shortDescription", "short_description", reader),
            image = image,
            price = price ?: throw missingProperty("price", "price", reader),
            points = points ?: throw missingProperty("points", "points", reader),
            sale = sale,
            currency = currency ?: throw missingProperty("currency", "currency", reader),
            isAvailable = isAvailable ?: throw missingProperty("isAvailable", "available", reader),
            label = label,
            isNew = isNew ?: throw missingProperty("isNew", "is_new", reader),
            isPointStore = isPointStore ?: throw missingProperty("isPointStore", "is_point_store", reader),
            isPattern = isPattern ?: throw missingProperty("isPattern", "is_pattern", reader),
            isOnWishlist = isOnWishlist ?: throw missingProperty("isOnWishlist", "is_on_wishlist", reader),
            isVariant = isVariant ?: throw missingProperty("isVariant", "is_variant", reader),
            optionId = optionId,
            optionType = optionType,
            url = url,
            popularity = popularity,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ProductDto?
    ) {
        // Null input throws here. Callers writing a product that may be null must use nullSafe()
        // on this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including the optional ones. Whether null entries such as a null
        // url appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        productIdAdapter.toJson(writer, value_.id)
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("manufacturer")
        optionalStringAdapter.toJson(writer, value_.manufacturer)
        writer.name("brand")
        optionalStringAdapter.toJson(writer, value_.brand)
        writer.name("short_description")
        nameAdapter.toJson(writer, value_.shortDescription)
        writer.name("image")
        imageAdapter.toJson(writer, value_.image)
        writer.name("price")
        priceAdapter.toJson(writer, value_.price)
        writer.name("points")
        pointsAdapter.toJson(writer, value_.points)
        writer.name("sale")
        saleAdapter.toJson(writer, value_.sale)
        writer.name("currency")
        currencyAdapter.toJson(writer, value_.currency)
        writer.name("available")
        booleanAdapter.toJson(writer, value_.isAvailable)
        writer.name("label")
        labelAdapter.toJson(writer, value_.label)
        writer.name("is_new")
        booleanAdapter.toJson(writer, value_.isNew)
        writer.name("is_point_store")
        booleanAdapter.toJson(writer, value_.isPointStore)
        writer.name("is_pattern")
        booleanAdapter.toJson(writer, value_.isPattern)
        writer.name("is_on_wishlist")
        booleanAdapter.toJson(writer, value_.isOnWishlist)
        writer.name("is_variant")
        booleanAdapter.toJson(writer, value_.isVariant)
        writer.name("option_id")
        optionIdAdapter.toJson(writer, value_.optionId)
        writer.name("option_type")
        optionalStringAdapter.toJson(writer, value_.optionType)
        writer.name("url")
        urlAdapter.toJson(writer, value_.url)
        writer.name("popularity")
        popularityAdapter.toJson(writer, value_.popularity)
        writer.endObject()
    }

    /**
     * Builds GeneratedJsonAdapter(ProductDto); 45 is only the initial builder capacity.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ProductDto").append(')')
    }
}
