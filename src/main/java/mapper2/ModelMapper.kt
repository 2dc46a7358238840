/*
 * Converts one of six DTO kinds into its app model, choosing the conversion by which constructor
 * built the instance. Each constructor stores a mode number and two helper mappers typed as Any.
 * convert() switches on mode, casts the input and the helpers, and builds a menu, product, product
 * filter, store, order or personal information. An input that does not match the mode throws
 * ClassCastException. The public map methods can also be called directly, but they cast the
 * helpers too, so they need an instance whose helpers have the types they expect.
 */
package mapper2

import data.model.Product
import app.order.Order
import app.menu.model.Menu
import app.menu.model.MenuItem
import app.model.store.StoreContactInfo
import app.model.store.StoreShippingCharacteristic
import com.alrovex.client.commerce.api.dto.menu.MenuDto
import com.alrovex.client.commerce.api.dto.product.ProductDto
import com.alrovex.client.commerce.api.dto.product.filter.ProductFilterDto
import com.alrovex.client.commerce.api.dto.product.filter.ProductFilterValueDto
import com.alrovex.client.commerce.api.dto.store.StoreDto
import com.alrovex.client.common.api.dto.ImageDto
import com.alrovex.client.domain.model.product.filter.FilterType
import com.alrovex.client.menu.api.dto.order.OrderDto
import com.alrovex.client.menu.api.dto.personalinformation.PersonalInformationDto
import app.model2.Image
import common.OverloadMarker
import app.model2.Price
import app.common.func.Converter
import app.model.ProductFilter
import app.model.ProductFilterValue
import data.mapper.ImageDtoMapper
import app.mapping.DtoMapper
import app.mapping.LookupMapper
import app.ordertype.OrderStatusDtoMapper
import app.mapping2.FilterMapper
import app.mapping2.ProductSwitchMapper
import app.mapping2.ProductPrice
import data.model.ProductPrice as SaleItem
import personal.PersonalInformation
import app.shipping.ShippingCharacteristicMapper
import app.model.store.Store
import converters.convertAll
import mapper.CartItemMapper
import mapper.DtoToModelMapper

/**
 * As a Converter of Any to Any, the compiler checks neither input nor output types; callers must
 * pair each input with the constructor used.
 */
class ModelMapper : Converter<Any, Any> {
    // Selects which conversion convert() performs
    val mode: Int
    /**
     * What each helper does depends on mode; in mode 4 the first maps the order type and the
     * second maps the order status.
     */
    val firstMapper: Any
    val secondMapper: Any

    constructor(mapper1: CartItemMapper, imageDtoMapper: ImageDtoMapper) : super() {
        // Mode 1 maps products: the first helper builds the sale item, the second converts the
        // image.
        this.mode = 1
        this.firstMapper = mapper1
        this.secondMapper = imageDtoMapper
    }

    // The extra parameter only tells this constructor apart from the (LookupMapper, DtoMapper) one
    constructor(mapper1: LookupMapper, mapper2: DtoMapper, marker: OverloadMarker?) : super() {
        // Mode 5 maps personal information; the marker is never stored, so null can be passed.
        this.mode = 5
        this.firstMapper = mapper1
        this.secondMapper = mapper2
    }

    constructor(mapper1: DtoToModelMapper, mapper2: ShippingCharacteristicMapper) : super() {
        // Mode 3 maps stores: the first helper converts contact info, the second shipping.
        this.mode = 3
        this.firstMapper = mapper1
        this.secondMapper = mapper2
    }

    internal constructor(mapper1: ProductSwitchMapper, mapper2: FilterMapper) : super() {
        // Mode 2 maps product filters: the first helper converts the filter type, the second the
        // filter values.
        this.mode = 2
        this.firstMapper = mapper1
        this.secondMapper = mapper2
    }

    constructor(mapper1: LookupMapper, mapper2: DtoMapper) : super() {
        // Mode 0 maps menus; it takes the same helper types as mode 5 and differs only by the
        // missing marker argument.
        this.mode = 0
        this.firstMapper = mapper1
        this.secondMapper = mapper2
    }

    internal constructor(mapper1: OrderStatusDtoMapper, mapper2: ProductSwitchMapper) : super() {
        // Mode 4 maps orders; here ProductSwitchMapper is the second helper, while in mode 2 it is
        // the first.
        this.mode = 4
        this.firstMapper = mapper1
        this.secondMapper = mapper2
    }

    override fun convert(from: Any): Any {
        // Constructors set only modes 0 to 5, so the else branch is reached only by mode 5.
        return when (mode) {
            0 -> mapMenu(from as MenuDto)
            1 -> mapProduct(from as ProductDto)
            2 -> {
                val dto: ProductFilterDto = from as ProductFilterDto
                val key: String = dto.filterName
                val name: String = dto.displayName
                val type: FilterType = (firstMapper as ProductSwitchMapper).toFilterType(dto.filterType)
                val sortOrder: Int = dto.displayOrder
                val dtoValues: List<ProductFilterValueDto>? = dto.possibleValues

                // Null possibleValues stay null instead of becoming an empty list, unlike product
                // labels.
                val mappedValues: List<ProductFilterValue>? = dtoValues?.let { (secondMapper as FilterMapper).convertAll(it) }

                ProductFilter(key, name, type, sortOrder, mappedValues)
            }
            3 -> mapStore(from as StoreDto)
            4 -> {
                val dto: OrderDto = from as OrderDto
                val id = dto.id
                val type = (firstMapper as OrderStatusDtoMapper).toOrderType(dto.type)
                val status = (secondMapper as ProductSwitchMapper).toOrderStatus(dto.status)
                // The order total is paired with the order's currency into a Price.
                val total = Price(dto.orderTotal, dto.currency)
                Order(id, type, status, dto.storeName, total, dto.dateCreated, dto.dateModified)
            }
            else -> mapPersonalInformation(from as PersonalInformationDto)
        }
    }

    fun mapPersonalInformation(from: PersonalInformationDto): PersonalInformation {
        val firstName: String = from.firstName
        val lastName: String = from.lastName
        val email: String = from.email
        val phone: String? = from.phone
        val country = from.country
        // The raw country value is turned into the app's country model by the lookup helper.
        val countryModel = (firstMapper as LookupMapper).toCountry(country)
        val birthDate = from.dateOfBirth
        // The experience level is converted by the second helper; other fields are copied as they
        // are.
        val experienceLevel = (secondMapper as DtoMapper).toExperienceLevel(from.experienceLevel)
        return PersonalInformation(
            firstName,
            lastName,
            email,
            phone,
            countryModel,
            birthDate,
            experienceLevel
        )
    }

    fun mapProduct(from: ProductDto): Product {
        val imageDto: ImageDto? = from.image

        // A missing image maps to null; otherwise the image mapper converts it.
        val image: Image? = if (imageDto == null) null else (secondMapper as ImageDtoMapper).convert(imageDto)

        // Point-store products are priced in points only; price, sale and currency are not read
        // for them.
        val salesModel: ProductPrice = if (from.isPointStore) ProductPrice.Points(from.points) else ProductPrice.Money(
            from.price, from.sale, from.currency
        )

        // The points-or-money price model is converted into the sale item the Product holds.
        val saleItem: SaleItem = (firstMapper as CartItemMapper).mapSaleItem(salesModel)
        // Missing labels give an empty list, so labels are never null.
        val labels: List<String> = from.label ?: emptyList()
        return Product(
            from.id, from.name, from.manufacturer, from.brand, from.shortDescription, image, saleItem,
            from.isAvailable, labels, from.isNew, from.isOnWishlist, from.isPattern, from.isVariant,
            from.optionId, from.optionType, from.url, from.popularity
        )
    }

    fun mapStore(from: StoreDto): Store {
        // The result is cast to StoreContactInfo; any other result type throws ClassCastException.
        val contactInfo = (firstMapper as DtoToModelMapper).convert(from.contactInfo) as StoreContactInfo

        // Shipping needs the store currency as well, so both are passed together in Params.
        val shipping: StoreShippingCharacteristic = (secondMapper as ShippingCharacteristicMapper).convert(
            ShippingCharacteristicMapper.Params(from.shipping, from.currency)
        )

        return Store(
            from.id, from.name, from.checkoutUrl, contactInfo, from.countryCode, from.currency,
            from.countrySwitcherAllowed, from.isInternational, from.language, shipping, from.url
        )
    }

    fun mapMenu(from: MenuDto): Menu {
        val location = (firstMapper as LookupMapper).toMenuLocation(from.location)
        // Each menu item DTO is converted by the second helper.
        val menuItems: List<MenuItem> = (secondMapper as DtoMapper).convertAll(from.items)
        return Menu(from.id, location, from.platform, from.title, menuItems)
    }
}
