package wishlist

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import data.model.ProductPrice
import kotlin.jvm.internal.Lambda

// ===== UI Layout =====
internal class ListHeaderWrapper(private val totalPoints: ProductPrice.Points, private val maxPointsString: (Int) -> String, private val modifier: Modifier, private val changed: Int) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    // Restarts PointsDisplay with the captured flags plus the force bit
    override fun invoke(p1: Composer?, p2: Int) {
        // The incoming p2 is ignored; the captured flags keep their per-parameter bits across the
        // restart.
        PointsDisplay(totalPoints, maxPointsString, modifier, p1, changed or 1)
    }
}
