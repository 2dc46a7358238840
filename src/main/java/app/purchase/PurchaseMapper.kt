/*
 * Builds a ShoppingCartItem from a Product by copying its price, id, image URL, short description
 * and name. Quantity, id and product default to random or sample values, so only the option has to
 * be passed.
 */
package app.purchase

import app.cart2.ShoppingCartItem
import app.cart2.ShoppingCartItemOption
import app.sample.SampleDataFactory
import data.model.Product
import kotlin.random.Random

object PurchaseMapper {
    /**
     * Random.nextInt(1, 5) excludes its upper bound, so the default quantity is 1 to 4.
     */
    fun createShoppingCartItem(
        quantity: Int = Random.nextInt(1, 5),
        product: Product = SampleDataFactory.createProduct(),
        id: Long = Random.nextLong(),
        option: ShoppingCartItemOption
    ): ShoppingCartItem {
        return ShoppingCartItem(
            id = id,
            quantity = quantity,
            price = product.price,
            productId = product.id,
            imageUrl = product.image?.url,
            shortDescription = product.shortDescription,
            option = option,
            productName = product.name
        )
    }
}
