package app.cart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import app.ui.AppColors3
import app.ui.AppTypography
import com.alrovex.client.R

@Composable
fun TipLabel(
    text: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied first, then fillMaxWidth, so the background spans the width
    // the box is given and only its own height.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors3.Tag.Value)
    ) {
        Text(
            text = stringResource(R.string.shopping_cart_tip_label) + " " + text,
            modifier = Modifier.padding(16.dp),
            style = AppTypography.body
        )
    }
}
