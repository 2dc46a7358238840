/*
 * Heading for a lazy list item: a full-width, top-start column with the section-styled title and a
 * spacer beneath it.
 */
package app.product

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.AppTypography
import app.register.VerticalSpacer
import com.alrovex.client.R

/**
 * The LazyItemScope receiver only limits where this can be called; the body does not use it.
 */
@Composable
internal fun LazyItemScope.ProductYouMightLikeSection(
    modifier: Modifier,
) {
    Column(
        modifier =
            modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text =
                stringResource(id = R.string.product_you_might_also_like_label),
            style = AppTypography.sectionTitle,
        )
        // A new Modifier is passed here, so the caller's modifier styles only the column.
        VerticalSpacer(Modifier, 32)
    }
}
