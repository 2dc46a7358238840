/*
 * Converts ProductDetailsDto to and from JSON with Moshi, using one child adapter per value type
 * that both fromJson and toJson share. fromJson reads keys in any order into local variables,
 * matches each key by its position in options and skips unknown keys. It rejects an explicit null
 * for a non-nullable property as soon as it is read, but reports a missing required key only after
 * the object is closed. Two properties, points_to_earn and isOnWishlist, have declared defaults,
 * so a bit mask records which of them were seen and picks either the primary constructor or a
 * reflectively found defaults constructor cached in constructorRef. toJson writes every property
 * back in a fixed order under the same key names.
 */
package com.alrovex.client.commerce.api.dto.product

import com.alrovex.client.base.api.dto.DataDto
import com.alrovex.client.common.api.dto.ImageDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.time.ZonedDateTime
import java.util.Currency

/**
 * The moshi instance is used only while the fields below are initialised, so every child adapter
 * is resolved once per adapter instance and then reused for each read and write.
 */
class ProductDetailsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductDetailsDto>() {
    /**
     * Key names in the exact order of the when branches in fromJson: selectName returns a key's
     * position (id gives 0, isOnWishlist gives 29) or -1 for an unknown key, so inserting or
     * reordering a name shifts every later branch and must be mirrored there; the names are
     * snake_case except isOnWishlist, matching toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "attributes",
        "available", "categories", "currency", "description", "discounts", "image", "media",
        "meta", "name", "order", "price", "points", "sale", "reviews", "short_description", "slug",
        "title", "created_at", "updated_at", "is_new", "manufacturer", "brand", "option_type",
        "is_point_store_exclusive", "points_to_earn", "variants", "filters", "isOnWishlist")

    /**
     * Reads and writes both id and order; the last argument only names a field for Moshi's lookup
     * messages.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val attributesAdapter: JsonAdapter<@kotlin.jvm.JvmSuppressWildcards List<ProductAttributeDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, ProductAttributeDto::class.java), emptySet(), "attributes")

    /**
     * Shared by available, is_new, is_point_store_exclusive and isOnWishlist.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "available")

    /**
     * Uses Long::class.javaObjectType because list elements are boxed, and a primitive class
     * cannot be a type argument.
     */
    private val categoriesAdapter: JsonAdapter<@kotlin.jvm.JvmSuppressWildcards List<Long>> = moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "categories")

    private val currencyAdapter: JsonAdapter<Currency> = moshi.adapter(Currency::class.java, emptySet(), "currency")

    /**
     * Non-null string adapter shared by description, name, short_description, slug and title;
     * manufacturer, brand and option_type use nullableStringAdapter instead.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")

    private val discountsAdapter: JsonAdapter<@kotlin.jvm.JvmSuppressWildcards List<ProductDiscountDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, ProductDiscountDto::class.java), emptySet(), "discounts")

    private val imageAdapter: JsonAdapter<ImageDto> = moshi.adapter(ImageDto::class.java, emptySet(), "image")

    private val mediaAdapter: JsonAdapter<@kotlin.jvm.JvmSuppressWildcards List<ImageDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, ImageDto::class.java), emptySet(), "media")

    private val metaAdapter: JsonAdapter<ProductMetaDto> = moshi.adapter(ProductMetaDto::class.java, emptySet(), "meta")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java, emptySet(), "price")

    /**
     * Shared by points and points_to_earn.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "points")

    /**
     * Typed nullable because fromJson stores its result without a null check, so sale may end up
     * null.
     */
    private val saleAdapter: JsonAdapter<ProductSaleDto?> = moshi.adapter(ProductSaleDto::class.java, emptySet(), "sale")

    private val reviewsAdapter: JsonAdapter<ProductReviewsDto?> = moshi.adapter(ProductReviewsDto::class.java, emptySet(), "reviews")

    /**
     * created_at and updated_at get separate adapters so one is typed non-null and the other
     * nullable; a null created_at is rejected in fromJson, a null updated_at is kept.
     */
    private val createdAtAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(ZonedDateTime::class.java, emptySet(), "createdAt")

    private val updatedAtAdapter: JsonAdapter<ZonedDateTime?> = moshi.adapter(ZonedDateTime::class.java, emptySet(), "updatedAt")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "manufacturer")

    /**
     * Nested newParameterizedType calls build the full DataDto<List<ProductVariantDto>> type so
     * Moshi resolves an adapter for the inner list as well.
     */
    private val variantsAdapter: JsonAdapter<DataDto<List<ProductVariantDto>>?> = moshi.adapter(Types.newParameterizedType(DataDto::class.java, Types.newParameterizedType(List::class.java, ProductVariantDto::class.java)), emptySet(), "variants")

    private val filtersAdapter: JsonAdapter<List<ProductAttributeFilterDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, ProductAttributeFilterDto::class.java), emptySet(), "filters")

    @Volatile
    private var constructorRef: Constructor<ProductDetailsDto>? = null
    /**
     * Expects the reader at the start of a JSON object and consumes it through endObject; it fails
     * with exceptions built by Util for a null on a non-nullable key or a missing required key,
     * and lets failures from child adapters propagate.
     */
    override fun fromJson(reader: JsonReader): ProductDetailsDto {
        // The two defaulted properties start non-null so both the !! in the direct branch and the
        // primitive slots of the reflective call receive a value; when a key is absent its mask
        // bit stays set and the constructor computes the declared default instead.
        var pointsToEarn: Int? = 0
        var isOnWishlist: Boolean? = false
        reader.beginObject()
        // Starts with all 32 bits set; bit 26 belongs to pointsToEarn (the 27th constructor
        // parameter) and bit 29 to isOnWishlist (the 30th), and clearing a bit marks that value as
        // supplied; only the bits of parameters with defaults matter to the constructor.
        var mask = -1
    // Every local starts null, so after the loop null means the key never appeared, since the
    // branches for required properties throw on an explicit null instead of storing it.
    var id: Long? = null
    var attributes: List<ProductAttributeDto>? = null
    var available: Boolean? = null
    var categories: List<Long>? = null
    var currency: Currency? = null
    var description: String? = null
    var discounts: List<ProductDiscountDto>? = null
    var image: ImageDto? = null
    var media: List<ImageDto>? = null
    var meta: ProductMetaDto? = null
    var name: String? = null
    var order: Long? = null
    var price: BigDecimal? = null
    var points: Int? = null
    var sale: ProductSaleDto? = null
    var reviews: ProductReviewsDto? = null
    var shortDescription: String? = null
    var slug: String? = null
    var title: String? = null
    var createdAt: ZonedDateTime? = null
    var updatedAt: ZonedDateTime? = null
    var isNew: Boolean? = null
    var manufacturer: String? = null
    var brand: String? = null
    var optionType: String? = null
    var isPointStoreExclusive: Boolean? = null
    var variants: DataDto<List<ProductVariantDto>>? = null
    var filters: List<ProductAttributeFilterDto>? = null
        // A repeated key overwrites the earlier value, and clearing a mask bit a second time has
        // no further effect.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a non-nullable property fails here, naming both
                    // the Kotlin property and the JSON key, before any later key is read.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    attributes = attributesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                }
                2 -> {
                    available = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("available", "available", reader)
                }
                3 -> {
                    categories = categoriesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("categories", "categories", reader)
                }
                4 -> {
                    currency = currencyAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("currency", "currency", reader)
                }
                5 -> {
                    description = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("description", "description", reader)
                }
                6 -> {
                    discounts = discountsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("discounts", "discounts", reader)
                }
                7 -> {
                    image = imageAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("image", "image", reader)
                }
                8 -> {
                    media = mediaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("media", "media", reader)
                }
                9 -> {
                    meta = metaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta", "meta", reader)
                }
                10 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                11 -> {
                    order = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
                }
                12 -> {
                    price = bigDecimalAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("price", "price", reader)
                }
                13 -> {
                    points = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("points", "points", reader)
                }
                14 -> {
                    // sale, reviews, updated_at, manufacturer, brand, option_type and variants
                    // store whatever their adapter returns, so an explicit null and an absent key
                    // end in the same state.
                    sale = saleAdapter.fromJson(reader)
                }
                15 -> {
                    reviews = reviewsAdapter.fromJson(reader)
                }
                16 -> {
                    shortDescription = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("shortDescription", "short_description", reader)
                }
                17 -> {
                    slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
                }
                18 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
                19 -> {
                    createdAt = createdAtAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("createdAt", "created_at", reader)
                }
                20 -> {
                    updatedAt = updatedAtAdapter.fromJson(reader)
                }
                21 -> {
                    isNew = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isNew", "is_new", reader)
                }
                22 -> {
                    manufacturer = nullableStringAdapter.fromJson(reader)
                }
                23 -> {
                    brand = nullableStringAdapter.fromJson(reader)
                }
                24 -> {
                    optionType = nullableStringAdapter.fromJson(reader)
                }
                25 -> {
                    isPointStoreExclusive = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isPointStoreExclusive", "is_point_store_exclusive", reader)
                }
                26 -> {
                    pointsToEarn = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("pointsToEarn", "points_to_earn", reader)
                    // 0xfbffffff is all ones except bit 26 (0x04000000); starting from -1 this
                    // gives 0xfbffffff, marking pointsToEarn as supplied.
                    mask = mask and 0xfbffffff.toInt()
                }
                27 -> {
                    variants = variantsAdapter.fromJson(reader)
                }
                28 -> {
                    filters = filtersAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("filters", "filters", reader)
                }
                29 -> {
                    isOnWishlist = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isOnWishlist", "isOnWishlist", reader)
                    // 0xdfffffff clears bit 29 (0x20000000); with points_to_earn also read, mask
                    // becomes 0xdbffffff.
                    mask = mask and 0xdfffffff.toInt()
                }
                -1 -> {
                    // On -1 selectName leaves the unknown name unconsumed, so both the name and
                    // its whole value, nested or not, must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required-key checks run only after this, so a missing key is reported once every present
        // key has been read.
        reader.endObject()
        // Both defaulted properties were present: call the primary constructor directly.
        return if (mask == 0xdbffffff.toInt()) {
            // Both defaulted locals start non-null and their branches throw on null, so
            // pointsToEarn!! and isOnWishlist!! cannot fail in this branch.
            @Suppress("UNCHECKED_CAST") ProductDetailsDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
                available = available ?: throw Util.missingProperty("available", "available", reader),
                categories = categories ?: throw Util.missingProperty("categories", "categories", reader),
                currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                discounts = discounts ?: throw Util.missingProperty("discounts", "discounts", reader),
                image = image ?: throw Util.missingProperty("image", "image", reader),
                media = media ?: throw Util.missingProperty("media", "media", reader),
                meta = meta ?: throw Util.missingProperty("meta", "meta", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                order = order ?: throw Util.missingProperty("order", "order", reader),
                price = price ?: throw Util.missingProperty("price", "price", reader),
                points = points ?: throw Util.missingProperty("points", "points", reader),
                sale = sale,
                reviews = reviews,
                shortDescription = shortDescription ?: throw Util.missingProperty("shortDescription",
                        "short_description", reader),
                slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
                updatedAt = updatedAt,
                isNew = isNew ?: throw Util.missingProperty("isNew", "is_new", reader),
                manufacturer = manufacturer,
                brand = brand,
                optionType = optionType,
                isPointStoreExclusive = isPointStoreExclusive ?: throw Util.missingProperty("isPointStoreExclusive",
                        "is_point_store_exclusive", reader),
                pointsToEarn = pointsToEarn!!,
                variants = variants,
                filters = filters ?: throw Util.missingProperty("filters", "filters", reader),
                isOnWishlist = isOnWishlist!!
            )
        } else {
            // Example: points_to_earn present and isOnWishlist absent gives mask 0xfbffffff, which
            // differs from 0xdbffffff, so this path runs with bit 29 still set and the constructor
            // substitutes isOnWishlist's declared default.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<ProductDetailsDto> =
                run {
                    var tmp: Constructor<ProductDetailsDto>? = constructorRef
                    // The signature lists the 30 property types in declaration order, with
                    // primitive classes for the non-null Long, Boolean and Int properties,
                    // followed by the int mask and the marker type; any change to
                    // ProductDetailsDto's parameters must be mirrored here, or
                    // getDeclaredConstructor throws NoSuchMethodException.
                    return@run tmp ?: ProductDetailsDto::class.java.getDeclaredConstructor(
                            Long::class.javaPrimitiveType,
                            List::class.java,
                            Boolean::class.javaPrimitiveType,
                            List::class.java, Currency::class.java,
                            String::class.java, List::class.java, ImageDto::class.java,
                            List::class.java, ProductMetaDto::class.java, String::class.java,
                            Long::class.javaPrimitiveType, BigDecimal::class.java,
                            Int::class.javaPrimitiveType, ProductSaleDto::class.java,
                            ProductReviewsDto::class.java, String::class.java, String::class.java,
                            String::class.java, ZonedDateTime::class.java, ZonedDateTime::class.java,
                            Boolean::class.javaPrimitiveType, String::class.java,
                            String::class.java, String::class.java,
                            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            DataDto::class.java, List::class.java, Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                                // Stores the constructor so later calls skip the reflective
                                // lookup.
                                constructorRef =
                                        it; it
                            }
                }
            // Arguments follow the signature order: required values are checked with
            // missingProperty, nullable ones are passed as they are, and the call ends with mask
            // and null for the marker parameter; reflection unboxes the boxed values into the
            // primitive slots.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
                available ?: throw Util.missingProperty("available", "available", reader),
                categories ?: throw Util.missingProperty("categories", "categories", reader),
                currency ?: throw Util.missingProperty("currency", "currency", reader),
                description ?: throw Util.missingProperty("description", "description", reader),
                discounts ?: throw Util.missingProperty("discounts", "discounts", reader),
                image ?: throw Util.missingProperty("image", "image", reader),
                media ?: throw Util.missingProperty("media", "media", reader),
                meta ?: throw Util.missingProperty("meta", "meta", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                order ?: throw Util.missingProperty("order", "order", reader),
                price ?: throw Util.missingProperty("price", "price", reader),
                points ?: throw Util.missingProperty("points", "points", reader),
                sale,
                reviews,
                shortDescription ?: throw Util.missingProperty("shortDescription", "short_description", reader),
                slug ?: throw Util.missingProperty("slug", "slug", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
                updatedAt,
                isNew ?: throw Util.missingProperty("isNew", "is_new", reader),
                manufacturer,
                brand,
                optionType,
                isPointStoreExclusive ?: throw Util.missingProperty("isPointStoreExclusive",
                        "is_point_store_exclusive", reader),
                pointsToEarn,
                variants,
                filters ?: throw Util.missingProperty("filters", "filters", reader),
                isOnWishlist,
                mask,
                null
            )
        }
    }

    /**
     * Writes all 30 keys in a fixed order under the same names that options matches, so the output
     * can be read back by fromJson; nullable properties are handed to their adapters even when
     * null, and a null value_ itself is rejected unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ProductDetailsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("attributes")
        attributesAdapter.toJson(writer, value_.attributes)
        writer.name("available")
        booleanAdapter.toJson(writer, value_.available)
        writer.name("categories")
        categoriesAdapter.toJson(writer, value_.categories)
        writer.name("currency")
        currencyAdapter.toJson(writer, value_.currency)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("discounts")
        discountsAdapter.toJson(writer, value_.discounts)
        writer.name("image")
        imageAdapter.toJson(writer, value_.image)
        writer.name("media")
        mediaAdapter.toJson(writer, value_.media)
        writer.name("meta")
        metaAdapter.toJson(writer, value_.meta)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("order")
        longAdapter.toJson(writer, value_.order)
        writer.name("price")
        bigDecimalAdapter.toJson(writer, value_.price)
        writer.name("points")
        intAdapter.toJson(writer, value_.points)
        writer.name("sale")
        saleAdapter.toJson(writer, value_.sale)
        writer.name("reviews")
        reviewsAdapter.toJson(writer, value_.reviews)
        writer.name("short_description")
        stringAdapter.toJson(writer, value_.shortDescription)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("created_at")
        createdAtAdapter.toJson(writer, value_.createdAt)
        writer.name("updated_at")
        updatedAtAdapter.toJson(writer, value_.updatedAt)
        writer.name("is_new")
        booleanAdapter.toJson(writer, value_.isNew)
        writer.name("manufacturer")
        nullableStringAdapter.toJson(writer, value_.manufacturer)
        writer.name("brand")
        nullableStringAdapter.toJson(writer, value_.brand)
        writer.name("option_type")
        nullableStringAdapter.toJson(writer, value_.optionType)
        writer.name("is_point_store_exclusive")
        booleanAdapter.toJson(writer, value_.isPointStoreExclusive)
        writer.name("points_to_earn")
        intAdapter.toJson(writer, value_.pointsToEarn)
        writer.name("variants")
        variantsAdapter.toJson(writer, value_.variants)
        writer.name("filters")
        filtersAdapter.toJson(writer, value_.filters)
        writer.name("isOnWishlist")
        booleanAdapter.toJson(writer, value_.isOnWishlist)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type; the string template only inlines a constant.
     */
    override fun toString(): String = "GeneratedJsonAdapter(${"ProductDetailsDto"})"
}
