/*
 * Draws a centered reward card: a star image, a heading, a congratulation sentence that names the
 * user and stresses the earned point count, and a button. The sentence is built as one annotated
 * string from two string resources placed around a pluralized points phrase, so it wraps as a
 * single centered text. The component holds no state. The button only forwards its click to
 * goToPointStore, which leaves navigation to the caller.
 */
package app.orderpreview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.ui.ActionButton
import app.ui.AppColors3
import app.ui.AppTypography
import com.alrovex.client.R

@Composable
fun showPointsEarned(
    userName: String,
    points: Int,
    goToPointStore: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                AppColors3.Warning.Border,
                RoundedCornerShape(10)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(24.dp))
        // A null contentDescription marks the star as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(id = R.drawable.star_icon),
            contentDescription = null
        )
        Spacer(Modifier.height(24.dp))
        androidx.compose.material3.Text(
            text = stringResource(R.string.order_details_points_earned),
            style = AppTypography.l
        )
        Spacer(Modifier.height(4.dp))
        val congratulations = buildAnnotatedString {
            // Every part inherits the s span style, and the nested A style below overrides it for
            // the points phrase only.
            withStyle(style = AppTypography.s.toSpanStyle()) {
                append(
                    stringResource(
                        R.string.order_details_congratulations_you_earned_first_part,
                        userName
                    )
                )
                append(" ")
                withStyle(style = AppTypography.A.toSpanStyle()) {
                    // pluralStringResource picks the word form by count but does not insert the
                    // number, so the count is prefixed here. For example, in English 1 selects the
                    // one quantity and 5 the other quantity.
                    append(
                        "${points} ${pluralStringResource(R.plurals.msg_points, points)}"
                    )
                }
                append(" ")
                append(stringResource(R.string.order_details_congratulations_you_earned_second_part))
            }
        }
        // Column centering places the text block, but textAlign is needed to center each wrapped
        // line inside it.
        androidx.compose.material3.Text(
            text = congratulations,
            modifier = Modifier
                .padding(horizontal = 16.dp),
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(20.dp))
        ActionButton(
            text = stringResource(R.string.order_details_go_to_pointstore),
            onClick = goToPointStore,
            modifier = Modifier.padding(horizontal = 32.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
