/*
 * Builds a demo gallery entry for a knitted shawl, and callers can override any field through
 * default arguments. Defaults are evaluated on every call, so each call gets a fresh random id and
 * a newly generated author name unless the caller supplies them. The arguments go straight to the
 * gallery item constructor, which takes the images before the author.
 */
package sample.data

import app.gallery.UserGalleryAuthor
import app.gallery.UserGalleryItem
import app.sample.SampleDataFactory
import app.util.names.NameGenerator
import data.model.ProductVariant
import java.net.URL
import kotlin.random.Random

object SampleShawlProvider {
    fun createSampleShawl(
        id: Long = Random.nextLong(),
        title: String =
            "Arrowed cropped Summertime Shawl",
        description: String =
            "I knitted this shawl after buying way to much Unicorn yarn \uD83D\uDE02 " +
            "But… OMG! It’s super soft and perfect for shawls, cardigans and stuff like that! " +
            "Noooot my last time using this yarn haha. “I’ll be back, Knitshop!”",
        author: UserGalleryAuthor =
            NameGenerator.generateName().let {
                // The avatar address appends the generated name to a fixed query prefix, so the
                // same name always yields the same address.
                UserGalleryAuthor(it, URL("https://i.pravatar.cc/300?=" + it))
            },
        images: List<URL> =
            listOf(
                URL("https://cdn.example/image/catalog/gallery/img-20190813-144149-700x700.jpg"),
                URL("https://cdn.example/image/catalog/gallery/7356dde9-e4cc-44df-bb81-bbb0190c4039-700x700.jpeg"),
                URL("https://cdn.example/image/catalog/gallery/8a5cf84f-1bd7-4d6b-8c59-204aa20e10c3-700x700.jpeg"),
                URL("https://cdn.example/image/catalog/gallery/26399c8f-e35f-4541-8caf-101a41e3ca2a-700x700.jpeg"),
                URL("https://cdn.example/image/catalog/gallery/img-3302-700x700.JPG")
            ),
        colorsUsed: List<ProductVariant> =
           SampleDataFactory.createVariants().take(3)
    ) = UserGalleryItem(
        id, title, description, images, author, colorsUsed
    )
}
