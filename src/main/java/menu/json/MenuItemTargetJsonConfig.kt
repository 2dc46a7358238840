/*
 * Sets up Moshi so MenuItemTargetDto JSON picks its subtype from the "type" field, and
 * LocalDateTime values are read and written through a zoned timestamp format.
 */
package menu.json

import app.moshi.LocalDateTimeAdapter
import app.moshi2.JsonAdapterRegistrar
import app.format.ZonedTimestampFormat
import com.alrovex.client.commerce.api.dto.menu.MenuItemTargetDto
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import java.time.LocalDateTime

class MenuItemTargetJsonConfig : JsonAdapterRegistrar {
    override fun register(moshi: Moshi.Builder) {
        val factory = PolymorphicJsonAdapterFactory
            .of(
                MenuItemTargetDto::class.java,
                "type",
            )
            .withSubtype(MenuItemTargetDto.Category::class.java, "category")
            .withSubtype(MenuItemTargetDto.Blog::class.java, "blog")
            .withDefaultValue(MenuItemTargetDto.Unknown)

        moshi.add(factory)
        // nullSafe lets JSON null map to a null LocalDateTime without calling the wrapped adapter.
        moshi.add(
            LocalDateTime::class.java,
            LocalDateTimeAdapter(ZonedTimestampFormat()).nullSafe(),
        )
    }
}
