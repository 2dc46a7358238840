package app.sample

import app.model2.Image
import image.ImageConfig
import java.net.URL

/**
 * Builds the sample data's images from a URL string, with the config's title and alt text.
 */
object ImageFactory {
    fun createImage(url: String, config: ImageConfig = ImageConfig): Image = Image(URL(url), config.title, config.alt)
}
