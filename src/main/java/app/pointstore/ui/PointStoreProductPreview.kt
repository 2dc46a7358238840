/*
 * Renders a padded, tinted block with one line of text: a bold string resource and a regular one,
 * joined by a space. The styled text is built first and then placed in a column.
 */
package app.pointstore.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.alrovex.client.R
import app.ui.AppTypography
import app.ui.AppColors3

@Composable
fun ProductPreviewLabel() {

    // stringResource is a composable call, so this text is assembled inside the composable body.
    val productPreview = buildAnnotatedString {
        withStyle(AppTypography.bodyBold.toSpanStyle()) {
            append(stringResource(R.string.point_store_product_preview_exclusive_bold_label))
        }
        // Appended outside both styles, so the separating space takes neither span's style.
        append(" ")
        withStyle(AppTypography.body.toSpanStyle()) {
            append(stringResource(R.string.point_store_product_preview_exclusive_normal_label))
        }
    }

    // The background is applied before the padding, so the 16 dp inset sits inside the tinted
    // area.
    Column(
        modifier = Modifier
            .background(AppColors3.Subtle.Value)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = productPreview)
    }
}
