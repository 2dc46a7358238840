/*
 * Lays out the point store tab header: a headline title from ResourceText, then the tab
 * description, in a top-start column padded 16dp horizontally.
 */
package pointstore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import com.alrovex.client.R

@Composable
fun PointStoreContent() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(horizontal = 16.dp)
    ) {
        // This column does not use Container, so its 44dp top gap comes from this spacer.
        Spacer(Modifier.height(44.dp))
        ResourceText(R.string.point_store_title)
        Spacer(Modifier.height(8.dp))

        // No style is passed here; only the 24sp line height is set on the description.
        Text(
            stringResource(R.string.point_store_pointstore_tab_description),
            lineHeight = 24.sp
        )

        Spacer(Modifier.height(16.dp))
    }
}
