package mapper2

import data.model.Product
import catalog.SaleItem
import app.order.Order
import com.alrovex.client.commerce.api.dto.menu.MenuDto
import com.alrovex.client.commerce.api.dto.product.ProductDto
import com.alrovex.client.commerce.api.dto.product.filter.ProductFilterDto
import com.alrovex.client.commerce.api.dto.product.filter.ProductFilterValueDto
import com.alrovex.client.commerce.api.dto.store.StoreContactInfoDto
import com.alrovex.client.commerce.api.dto.store.StoreDto
import com.alrovex.client.commerce.api.dto.store.StoreShippingCharacteristicDto
import com.alrovex.client.common.api.dto.ImageDto
import com.alrovex.client.domain.model.product.filter.FilterType
import com.alrovex.client.menu.api.dto.order.OrderDto
import com.alrovex.client.menu.api.dto.personalinformation.PersonalInformationDto
import common.Image
import app.model2.Price
import app.common.func.Converter
import filter.ProductFilter
import filter.ProductFilterValue
import data.mapper.ImageDtoMapper
import java.net.URL
import java.util.Currency
import app.mapping.DtoMapper
import app.mapping.LookupMapper
import menu.Menu
import order.AddressCountryDtoMapper
import app.cast.internal.k4_2
import app.mapping2.FilterMapper
import app.mapping2.ProductSwitchMapper
import product.SalesModel
import personal.PersonalInformation
import app.shipping.ShippingCharacteristicMapper
import shop.ContactInfo
import shop.ShippingCharacteristics
import app.model.store.Store
import store.ContactInfoMapper
import store.SaleItemMapper
import util.mapList

/**
 * The constructor that was called fixes mode: 0 menu, 1 product, 2 filter, 3 store, 4 order, 5
 * personal information. The input must be the DTO for that mode, or a ClassCastException is
 * thrown.
 */
class ModelMapper : Converter<Any, Any> {
    // Selects which conversion convert() performs
    val mode: Int
    /**
     * The real types of firstMapper and secondMapper depend on mode, and every use casts them.
     * Calling a map function on an instance built for another mode throws.
     */
    val firstMapper: Any
    val secondMapper: Any

    constructor(mapper1: SaleItemMapper, imageDtoMapper: ImageDtoMapper) : super() {
        this.mode = 1
        this.firstMapper = mapper1
        this.secondMapper = imageDtoMapper
    }

    // The extra parameter only tells this constructor apart from the (LookupMapper, DtoMapper) one
    constructor(mapper1: LookupMapper, mapper2: DtoMapper, marker: k4_2?) : super() {
        this.mode = 5
        this.firstMapper = mapper1
        this.secondMapper = mapper2
    }

    constructor(mapper1: ContactInfoMapper, mapper2: ShippingCharacteristicMapper) : super() {
        this.mode = 3
        this.firstMapper = mapper1
        this.secondMapper = mapper2
    }

    constructor(mapper1: ProductSwitchMapper, mapper2: FilterMapper) : super() {
        this.mode = 2
        this.firstMapper = mapper1
        this.secondMapper = mapper2
    }

    /**
     * Same argument types as the mode-5 constructor. Leaving out the marker selects this menu
     * mapping.
     */
    constructor(mapper1: LookupMapper, mapper2: DtoMapper) : super() {
        this.mode = 0
        this.firstMapper = mapper1
        this.secondMapper = mapper2
    }

    constructor(mapper1: AddressCountryDtoMapper, mapper2: ProductSwitchMapper) : super() {
        this.mode = 4
        this.firstMapper = mapper1
        this.secondMapper = mapper2
    }

    override fun convert(from: Any): Any {
        // The constructors only set modes 0 to 5, so else handles mode 5 alone.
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

                // A null possibleValues stays null rather than becoming an empty list.
                val mappedValues: List<ProductFilterValue>? = dtoValues?.map { valueDto ->
                    ProductFilterValue(valueDto.value, valueDto.label)
                }

                ProductFilter(key, name, type, sortOrder, mappedValues)
            }
            3 -> mapStore(from as StoreDto)
            4 -> {
                val dto: OrderDto = from as OrderDto
                val id = dto.id
                val billingAddress = (firstMapper as AddressCountryDtoMapper).toAddress(dto.billingAddress)
                val type = (secondMapper as ProductSwitchMapper).toPaymentType(dto.paymentType)
                val email = dto.email
                // The total is paired with the order's currency, which is not converted here.
                val total = Price(dto.totalPrice, dto.currency)
                val notes = dto.notes
                // Products are passed through as they arrive from the DTO.
                val products = dto.products
                Order(id, billingAddress, type, email, total, notes, products)
            }
            else -> mapPersonalInformation(from as PersonalInformationDto)
        }
    }

    fun mapPersonalInformation(from: PersonalInformationDto): PersonalInformation {
        val firstName: String = from.firstName
        val lastName: String = from.lastName
        val email: String = from.email
        val phone: String = from.phone
        val country = from.country
        // Modes 0 and 5 both hold a LookupMapper and a DtoMapper, so either instance can run this.
        val countryModel = (firstMapper as LookupMapper).toCountry(country)
        val communicationLanguage = from.communicationLanguage
        val years = from.yearsOfExperience
        val experienceLevel = (secondMapper as DtoMapper).toExperienceLevel(years)
        return PersonalInformation(
            firstName,
            lastName,
            email,
            phone,
            countryModel,
            communicationLanguage,
            experienceLevel
        )
    }

    fun mapProduct(from: ProductDto): Product {
        val id: Long = from.id
        val name: String = from.name
        val manufacturer: String = from.manufacturer
        val brand: String = from.brand
        val color: String = from.color
        val imageDto: ImageDto? = from.image

        // The image mapper only runs for a non-null image, and a missing image stays null.
        val image: Image? = if (imageDto == null) null else (secondMapper as ImageDtoMapper).map(imageDto)

        // Only the settings for the active mode are read. Auto ignores the manual settings,
        // currency and store id.
        val salesModel: SalesModel = if (from.isAutoMode) SalesModel.Auto(from.autoModeSettings) else SalesModel.Manual(
            from.manualModeSettings, from.currency, from.saleStoreId
        )

        val saleItem: SaleItem = (firstMapper as SaleItemMapper).mapSaleItem(salesModel)
        // Missing blog ids give an empty tag list, so tags are never null.
        val tags: List<String> = from.blogIds ?: emptyList()
        val available: Boolean = from.canBeBought
        val newArrival: Boolean = from.isNewArrival
        val patternProduct: Boolean = from.isPatternProduct
        val onWishlist: Boolean = from.isOnWishList
        val isColorProduct: Boolean = from.isColorProduct
        val mainProductId: Long? = from.mainProductId
        val blogType: String? = from.blogType
        val profileLink: URL? = from.profileLink
        val reviewsAmount: Int? = from.reviewsAmount
        // The arguments follow Product's positional order, not the order read above. tags comes
        // after available, and onWishlist before patternProduct.
        return Product(
            id, name, manufacturer, brand, color, image, saleItem, available,
            tags, newArrival, onWishlist, patternProduct, isColorProduct, mainProductId,
            blogType, profileLink, reviewsAmount
        )
    }

    fun mapStore(from: StoreDto): Store {
        val id: Long = from.id
        val name: String = from.name
        val checkoutUrl: URL? = from.checkoutUrl
        val contactDto: StoreContactInfoDto = from.contactInfo

        val contactInfo: ContactInfo = ContactInfo(
            contactDto.phone, contactDto.email, contactDto.fullAddress,
            contactDto.vatNumber
        )

        val countryCode: String = from.countryCode
        // Currency may be null, and that null also goes to the shipping mapper.
        val currency: Currency? = from.currency
        val isEnabled: Boolean = from.isCountrySwitcherEnabled
        val isDefault: Boolean = from.isDefault
        val languageCode: String = from.languageCode
        val shippingDto: StoreShippingCharacteristicDto = from.shippingCharacteristics

        // Shipping values are converted using the store's currency.
        val shippingCharacteristics: ShippingCharacteristics = (secondMapper as ShippingCharacteristicMapper).convert(
            ShippingCharacteristicMapper.Params(shippingDto, currency)
        )

        val logo: URL? = from.logo
        return Store(
            id, name, checkoutUrl, contactInfo, countryCode, currency, isEnabled,
            isDefault, languageCode, shippingCharacteristics, logo
        )
    }

    fun mapMenu(from: MenuDto): Menu {
        val id: Long = from.id
        val location = (firstMapper as LookupMapper).toMenuLocation(from.menuLocation)
        val name: String = from.name
        val type = from.type
        // Each menu item goes through the same DtoMapper.
        val menuItems = mapList(secondMapper as DtoMapper, from.menuItems)
        return Menu(id, location, name, type, menuItems)
    }
}
