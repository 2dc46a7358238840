/*
 * Turns an image DTO into an Image with a parsed URL.
 */
package data.mapper

import app.common.func.Converter
import app.model2.Image
import com.alrovex.client.common.api.dto.ImageDto
import java.net.URL

class ImageDtoMapper : Converter<ImageDto, Image> {
    /**
     * The URL constructor throws MalformedURLException on an unparsable url.
     */
    override fun convert(from: ImageDto) = URL(from.url).let {
        Image(it, from.title, from.alt)
    }
}
