/*
 * Converts a menu item's target DTO into the app model: category targets keep their id, while blog
 * and unknown targets both become links to the supplied fallback URL.
 */
package mapper2

import com.alrovex.client.commerce.api.dto.menu.MenuItemTargetDto
import app.common.func.Converter
import java.net.URL
import timber.log.Timber
import app.menu.model.MenuItemTarget

class MenuTargetMapper : Converter<MenuTargetMapper.MenuItemInput, MenuItemTarget> {
    class MenuItemInput(val target: MenuItemTargetDto, val fallbackUrl: URL)

    override fun convert(from: MenuItemInput): MenuItemTarget {
        val type: MenuItemTargetDto = from.target

        return when (type) {
            is MenuItemTargetDto.Category -> MenuItemTarget.Category(type.id)
            is MenuItemTargetDto.Blog -> MenuItemTarget.Link(from.fallbackUrl)
            is MenuItemTargetDto.Unknown -> {
                // An unknown type is logged as an error but still maps to a link instead of
                // failing the conversion.
                Timber.e("Unknown menu item type")
                MenuItemTarget.Link(from.fallbackUrl)
            }
        }
    }
}
