/*
 * Click handler that passes the bound gallery item's id to the page-selection callback.
 */
package app.pages

import app.gallery.UserGalleryItem

class PageClickLambda(
    private val onPageSelected: (Long) -> Unit,
    private val page: UserGalleryItem
) : () -> Unit {
    override fun invoke() {
        onPageSelected(page.id)
    }
}
