/*
 * Builds cart-item Wish instances. By default the id is a random long, createDate is now, and the
 * product comes from SampleDataFactory.
 */
package domain.factory

import app.model2.Wish
import app.sample.SampleDataFactory
import data.model.Product
import java.time.ZonedDateTime
import kotlin.random.Random

object CartItemFactory {
    fun create(
        id: Long = Random.nextLong(),
        createDate: ZonedDateTime = ZonedDateTime.now(),
        product: Product = SampleDataFactory.createProduct(),
    ): Wish {
        return Wish(id = id, createDate = createDate, product = product)
    }
}
