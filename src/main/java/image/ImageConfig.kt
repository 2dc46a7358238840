package image

/**
 * The title and alt text that ImageFactory gives the sample images.
 */
object ImageConfig {
    const val title: String = ""
    const val alt: String = ""
}
