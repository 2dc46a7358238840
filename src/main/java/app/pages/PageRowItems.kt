/*
 * Renders one row of the gallery grid: the chunk at the given index, laid out as equal-weight
 * cards with 8dp gaps between columns. A short last row is padded with empty weighted spacers so
 * its cards are as wide as those in full rows. Each card's click reports its item's id through
 * PageClickLambda.
 */
package app.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.gallery.UserGalleryItem

class PageRowItems(
    private val pages: List<List<UserGalleryItem>>,
    private val columns: Int,
    private val onPageSelected: (Long) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must be within pages; PageListContent sets the lazy item count to pages.size,
        // so its indexes stay in range.
        val rowItems = pages[index]

        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            rowItems.forEachIndexed { itemIndex, page ->
                UserGalleryItemCard(
                    item = page,
                    onClick = PageClickLambda(onPageSelected, page)
                    ,
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = 10.dp)
                )
                // The 8dp gap follows every item except one in the last column.
                if (itemIndex < columns - 1) {
                    Spacer(Modifier.width(8.dp))
                }
            }

            // Fill the rest of a short row so items keep the same width
            val remaining = columns - rowItems.size
            // With 3 columns and 1 item, the card gets a gap, then two weighted fillers follow and
            // only the first gets a gap, giving the same card-gap-card-gap-card layout as a full
            // row.
            repeat(remaining) { i ->
                Spacer(Modifier.weight(1f))
                if (rowItems.size + i < columns - 1) {
                    Spacer(Modifier.width(8.dp))
                }
            }
        }
    }
}
