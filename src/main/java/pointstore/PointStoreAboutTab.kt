/*
 * Renders the point store About tab: a heading, a 24dp gap, then a description whose embedded link
 * leads to the PointStore section, passing clicks to onLinkClick.
 */
package pointstore

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.Destination
import app.pointstore.PointsSection
import com.alrovex.client.R

@Composable
fun AboutTab(
    onLinkClick: (Destination) -> Unit,
) {
    Container {
        ResourceText(R.string.point_store_tab_about_the_pointstore)

        Spacer(Modifier.height(24.dp))

        // The null title means only the description text is shown.
        ResourceClickableText(
            null,
            R.string.point_store_about_point_store_description,
            linkTarget(
                labelRes = R.string.point_store_about_point_store_check_out_label,
                tab = PointsSection.PointStore,
            ),
            onClick = onLinkClick,
        )
    }
}
