/*
 * Maps client API DTOs into app models, one mapping per instance: each constructor fixes an
 * integer type code and stores one collaborator, and convert dispatches on that code. Both the
 * input and the collaborator are held as Any and cast at call time, so passing the wrong DTO, or
 * calling a to* method on an instance built with a different collaborator, fails with
 * ClassCastException. Some mappings nest another DtoMapper as the collaborator: a bingo session
 * mapper hands each game to a game mapper, and a cart mapper hands each line item to another
 * instance's toCartItem. Unknown state or level strings throw rather than falling back to
 * defaults.
 */
package app.mapping

import app.address.model.Address
import app.cart2.ShoppingCart
import app.cart2.ShoppingCartItem
import app.cart2.ShoppingCartItemOption
import app.cart2.ShoppingCartShippingDetails
import app.common.func.Converter
import app.mapping2.ProductStockMapper
import app.menu.model.MenuItem
import app.model2.BingoData
import app.model2.BingoGame
import app.model2.Price
import com.alrovex.client.bingo.api.dto.BingoGameDto
import com.alrovex.client.bingo.api.dto.BingoSessionDataDto
import com.alrovex.client.commerce.api.dto.address.AddressDto
import com.alrovex.client.commerce.api.dto.cart.ShoppingCartDto
import com.alrovex.client.commerce.api.dto.menu.MenuItemDto
import com.alrovex.client.commerce.api.dto.product.ProductReviewItemDto
import com.alrovex.client.commerce.api.dto.product.ProductVariantDto
import com.alrovex.client.common.api.dto.user.UserDetailsDto
import com.alrovex.client.domain.model.BingoGameState
import com.alrovex.client.domain.model.BingoPlayState
import com.alrovex.client.menu.api.dto.personalinformation.ExperienceLevelDto
import common.OverloadMarker
import converters.convertAll
import data.model.ProductPrice
import data.model.ProductReviewAuthor
import data.model.ProductReviewItem
import data.model.ProductVariant
import mapper.CartItemMapper
import mapper.ShoppingCartItemDtoMapperParams
import mapper2.MenuTargetMapper
import personal.ExperienceLevels
import user.Country2
import account.Customer

/**
 * Each instance performs a single mapping, selected by [type];
 * [dependency] is the collaborator that mapping uses.
 */
class DtoMapper private constructor(
    private val type: Int,
    private val dependency: Any
) : Converter<Any?, Any?> {

    /**
     * Type 6: maps ProductReviewItemDto to ProductReviewItem.
     */
    constructor(simpleMapper: SimpleMapper) : this(6, simpleMapper)

    // The marker only tells this constructor apart from the one with the same dependency type.
    constructor(simpleMapper: SimpleMapper, marker: OverloadMarker?) : this(9, simpleMapper)

    /**
     * Type 8: maps UserDetailsDto to Customer.
     */
    constructor(lookupMapper: LookupMapper, marker: OverloadMarker?) : this(8, lookupMapper)

    /**
     * Type 2: addresses; the collaborator converts the nested country.
     */
    constructor(addressCountryDtoMapper: AddressCountryDtoMapper) : this(2, addressCountryDtoMapper)

    /**
     * Type 5: menu items; the collaborator resolves each item's target.
     */
    constructor(menuTargetMapper: MenuTargetMapper) : this(5, menuTargetMapper)

    /**
     * Type 7: product variants; the collaborator converts stock, and being internal this can only
     * be built inside the module.
     */
    internal constructor(stockDtoMapper: ProductStockMapper) : this(7, stockDtoMapper)

    /**
     * Type 1: bingo sessions; the given DtoMapper maps every game through convert, so it must
     * accept BingoGameDto, as a type 0 instance built from a LookupMapper does.
     */
    constructor(gameMapper: DtoMapper) : this(1, gameMapper)

    /**
     * Type 0: bingo games; the LookupMapper converts each drawn number, so it should be one built
     * with type 0, which handles NumberDrawDto.
     */
    constructor(lookupMapper: LookupMapper) : this(0, lookupMapper)

    /**
     * Type 4: maps cart item params to ShoppingCartItem.
     */
    constructor(cartItemMapper: CartItemMapper) : this(4, cartItemMapper)

    /**
     * Type 3: whole carts; the given DtoMapper's toCartItem maps each line, and since that method
     * reads no collaborator, an instance of any type works there.
     */
    constructor(cartItemMapper: DtoMapper, marker: OverloadMarker?) : this(3, cartItemMapper)

    /**
     * The constructors only ever set codes 0 to 9; code 9, and any other value, takes the else
     * branch.
     */
    override fun convert(from: Any?): Any? {
        return when (type) {
            0 -> {
                with(from as BingoGameDto) {
                    // Matching is exact and case-sensitive: any other string, including a
                    // differently cased one, throws IllegalStateException.
                    val gameState = when (state) {
                        "ready" -> BingoGameState.Ready
                        "completed" -> BingoGameState.Completed
                        "started" -> BingoGameState.Started
                        else -> throw IllegalStateException("State value: $state is not supported")
                    }
                    BingoGame(
                        gameId = gameId,
                        sortOrder = sortOrder,
                        state = gameState,
                        numbersDrawn = (dependency as LookupMapper).convertAll(numbersDrawn)
                    )
                }
            }
            1 -> toBingoSession(from as BingoSessionDataDto)
            2 -> toAddress(from as AddressDto)
            3 -> toShoppingCart(from as ShoppingCartDto)
            4 -> toCartItem(from as ShoppingCartItemDtoMapperParams)
            5 -> {
                with(from as MenuItemDto) {
                    MenuItem(
                        id = id,
                        title = title,
                        target = (dependency as MenuTargetMapper).convert(MenuTargetMapper.MenuItemInput(target, url)),
                        url = url,
                        imageUrl = imageUrl
                    )
                }
            }
            6 -> {
                with(from as ProductReviewItemDto) {
                    ProductReviewItem(
                        id = id,
                        productId = productId,
                        author = ProductReviewAuthor(
                            name = author.name,
                            avatar = author.avatar
                        ),
                        text = text,
                        rating = rating,
                        createdAt = createdAt,
                        country = country
                    )
                }
            }
            7 -> toProductVariant(from as ProductVariantDto)
            8 -> toUserDetails(from as UserDetailsDto)
            else -> toExperienceLevel(from as ExperienceLevelDto)
        }
    }

    /**
     * Session state uses the same three strings as games but yields BingoPlayState; games are
     * mapped in order through the nested DtoMapper.
     */
    fun toBingoSession(from: BingoSessionDataDto): BingoData {
        return with(from) {
            val sessionState = when (state) {
                "ready" -> BingoPlayState.Ready
                "completed" -> BingoPlayState.Completed
                "started" -> BingoPlayState.Started
                else -> throw IllegalStateException("State value: $state is not supported")
            }
            BingoData(
                id = id,
                sessionId = sessionId,
                publishedAt = publishedAt,
                state = sessionState,
                streamId = from.liveryStreamId,
                games = (dependency as DtoMapper).convertAll(bingoGames)
            )
        }
    }

    fun toAddress(from: AddressDto): Address = Address(
        id = from.id,
        isPrimary = from.isPrimary,
        firstName = from.firstName,
        lastName = from.lastName,
        address = from.address,
        postcode = from.postcode,
        city = from.city,
        country = (dependency as AddressCountryDtoMapper).toAddressCountry(from.country)
    )

    /**
     * Line items and shipping are mapped first, then the totals are read straight from the DTO,
     * all priced in the cart currency. pointsToEarn sums loyaltyReward over the raw items: rewards
     * 5, 0 and 12 give 17, and an empty cart gives 0.
     */
    fun toShoppingCart(from: ShoppingCartDto) = with(from) {

        val products = toCartItems(from)
        val totals = toCartTotals(from)

        return@with ShoppingCart(
            id = id,
            items = products,
            shippingDetails = totals,
            pointsToEarn = items.sumOf { it.loyaltyReward },
            currency = currency,
            checkoutUrl = url,
            totalCostWithShipping = Price(value = total.toBigDecimal(), currency = currency),
            itemsCost = Price(value = subtotal.toBigDecimal(), currency = currency),
            tax = Price(value = taxTotal.toBigDecimal(), currency = currency),
        )
    }

    /**
     * Only the shipping cost is carried, priced in the cart's currency.
     */
    fun toCartTotals(dto: ShoppingCartDto): ShoppingCartShippingDetails {
        return dto.run {
            ShoppingCartShippingDetails(
                price = Price(value = shippingCost.toBigDecimal(), dto.currency)
            )
        }
    }

    /**
     * Each item is paired with the cart-level currency because toCartItem takes both through its
     * params; output order follows the DTO order.
     */
    fun toCartItems(dto: ShoppingCartDto): List<ShoppingCartItem> {
        return dto.run {
            items.map {
                val params = ShoppingCartItemDtoMapperParams(
                    shoppingCartItem = it,
                    currency = currency
                )
                (dependency as DtoMapper).toCartItem(params)
            }
        }
    }

    /**
     * An item without an option maps to a null option rather than an empty one.
     */
    fun toCartItem(from: ShoppingCartItemDtoMapperParams): ShoppingCartItem {
        return with(from) {
            ShoppingCartItem(
                id = shoppingCartItem.id,
                quantity = shoppingCartItem.quantity,
                price = toItemPrice(from),
                productId = shoppingCartItem.productId,
                imageUrl = shoppingCartItem.imageUrl,
                shortDescription = shoppingCartItem.shortDescription,
                option = shoppingCartItem.option?.let {
                    ShoppingCartItemOption(it.id, it.name, it.value)
                },
                productName = shoppingCartItem.name
            )
        }
    }

    /**
     * Only the item price and the cart currency come from the input; the other two Money arguments
     * are fixed at null and 0.
     */
    fun toItemPrice(from: ShoppingCartItemDtoMapperParams): ProductPrice {
        return with(from) {
            ProductPrice.Money(shoppingCartItem.price.toBigDecimal(), null, 0, currency)
        }
    }

    /**
     * Builds the nested country inline rather than through a collaborator; cardId is always null.
     */
    fun toUserDetails(from: UserDetailsDto) = with(from) {
        return@with Customer(
            id = id,
            uuid = uuid,
            firstName = firstName,
            lastName = lastName,
            cardId = null,
            email = email,
            phone = phone,
            pointsTotal = pointsTotal,
            dateOfBirth = dateOfBirth,
            country = Country2(country.id, country.name, country.isoCode2, country.isoCode3),
        )
    }

    /**
     * Each craft is optional: null stays null, and a present string goes through
     * SimpleMapper.toExperienceLevel, which throws on unrecognized values.
     */
    fun toExperienceLevel(from: ExperienceLevelDto): ExperienceLevels {
        return ExperienceLevels(
            knit = from.knit?.let { (dependency as SimpleMapper).toExperienceLevel(it) },
            crochet = from.crochet?.let { (dependency as SimpleMapper).toExperienceLevel(it) }
        )
    }

    /**
     * htmlColors splits imageHex on commas without trimming, so "#fff,#000" gives two entries,
     * "#fff, #000" keeps a leading space on the second, and an empty string yields one empty
     * entry.
     */
    fun toProductVariant(from: ProductVariantDto): ProductVariant {
        return with(from) {
            ProductVariant(
                id = id,
                name = name,
                optionCode = option.code,
                optionName = option.name,
                optionValue = option.value,
                image = image,
                stock = (dependency as ProductStockMapper).convert(stock),
                htmlColors = imageHex.split(","),
                isNew = isNew
            )
        }
    }
}
