/*
 * Builds a ProductDetails model from a ProductDetailsDto field by field. Images, price, discounts,
 * variants, the variant type and filters go through injected mappers, while attributes, meta and
 * reviews are built inline. The price first becomes a ProductPrice: point-store exclusive products
 * get a points price, and all others get a money price with sale and currency. Alternatives,
 * patterns, relatedProducts and mightLikeProducts are set to empty lists here.
 */
package app.mapping2

import app.common.func.Converter
import app.discount.AddressCountryDtoMapper
import app.mapping.DtoMapper
import app.mapping.LookupMapper
import app.pointstore.mapping.PointsMapper
import com.alrovex.client.commerce.api.dto.product.ProductDetailsDto
import data.mapper.ImageDtoMapper
import data.model.ProductAttribute
import data.model.ProductDetails
import data.model.ProductMeta
import data.model.ProductReviews
import mapper.CartItemMapper
import mapper.DtoToModelMapper

internal class ProductDetailsMapper(
    private val attributeMapper: ProductSwitchMapper,
    private val filterMapper: FilterMapper,
    private val saleMapper: AddressCountryDtoMapper,
    private val metaMapper: DtoToModelMapper,
    private val priceMapper: CartItemMapper,
    private val reviewsMapper: LookupMapper,
    private val imageDtoMapper: ImageDtoMapper,
    private val variantMapper: DtoMapper,
    private val valueMapper: PointsMapper,
) : Converter<ProductDetailsDto, ProductDetails> {

    /**
     * Nullable inputs stay nullable: a missing optionType, variants, variants.data or reviews
     * gives null. Attributes, media, discounts and filters are mapped element by element, so an
     * empty list in gives an empty list out.
     */
    override fun convert(from: ProductDetailsDto) = ProductDetails(
        id = from.id,
        name = from.name,
        attributes = from.attributes.map {
            ProductAttribute(
                id = it.id,
                name = it.name,
                value = it.value,
                sortOrder = it.sortOrder,
            )
        },
        categories = from.categories,
        description = from.description,
        image = imageDtoMapper.convert(from.image),
        title = from.title,
        media = from.media.map(imageDtoMapper::convert),
        manufacturer = from.manufacturer,
        brand = from.brand,
        meta = ProductMeta(
            title = from.meta.title,
            description = from.meta.description,
            keywords = from.meta.keywords,
        ),
        order = from.order,
        price = priceMapper.mapSaleItem(
            from = if (from.isPointStoreExclusive) {
                // A points-only product passes only its points amount; price, sale and currency
                // are not handed to the price mapper in this branch.
                ProductPrice.Points(from.points)
            } else {
                // Pairs the base price with the optional sale DTO and the product's currency in
                // one value for mapSaleItem.
                ProductPrice.Money(
                    price = from.price,
                    saleDto = from.sale,
                    currency = from.currency,
                )
            },
        ),
        reviews = from.reviews?.let {
            // A DTO without reviews yields null here, not a ProductReviews with zero values.
            ProductReviews(
                rating = it.rating,
                quantity = it.quantity,
            )
        },
        isPointStoreExclusive = from.isPointStoreExclusive,
        slug = from.slug,
        shortDescription = from.shortDescription,
        createdAt = from.createdAt,
        available = from.available,
        pointsToEarn = from.pointsToEarn,
        discounts = from.discounts.map {
            // Each discount is wrapped together with the product-level currency, so all discounts
            // of one product are mapped in the same currency.
            saleMapper.mapDiscount(
                params = ProductDiscountDtoMapperParams(
                    discountDto = it,
                    currency = from.currency,
                ),
            )
        },
        isNew = from.isNew,
        isOnWishlist = from.isOnWishlist,
        productVariantType = from.optionType?.let(valueMapper::parseStatus),
        productVariants = from.variants?.data?.map(variantMapper::toProductVariant),
        filters = from.filters.map(filterMapper::toFilterAttribute),
        alternatives = emptyList(),
        patterns = emptyList(),
        relatedProducts = emptyList(),
        mightLikeProducts = emptyList(),
    )
}
