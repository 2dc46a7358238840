package app.cart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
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
    // The caller's modifier is applied first, then fillMaxSize, so the background fills the whole
    // space the box is given.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors3.Tag.Value)
    ) {
        Text(
            text = stringResource(R.string.shopping_cart_tip_label) + " " + text,
            modifier = Modifier.padding(16.dp),
            style = AppTypography.body
        )
    }
}
