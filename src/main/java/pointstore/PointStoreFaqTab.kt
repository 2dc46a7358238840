/*
 * Renders the point store FAQ tab as a heading followed by question-and-answer blocks taken from
 * string resources. Most blocks go through FaqSection, which adds 48dp top padding and passes any
 * link targets and the click handler to ResourceClickableText. Links are either in-app targets
 * pointing at a PointsSection or external targets whose URL is itself a string resource. Every
 * link click is forwarded to the single onLinkClick callback supplied by the caller.
 */
package pointstore

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.Destination
import com.alrovex.client.R
import app.pointstore.PointsSection
import com.alrovex.client.base.ui.LinkTarget

@Composable
fun FaqTab(
    onLinkClick: (Destination) -> Unit,
) {
    Container {
        ResourceText(R.string.point_store_tab_faq)

        Spacer(Modifier.height(16.dp))

        // The first question is called directly rather than through FaqSection, so it gets no 48dp
        // top padding and sits 16dp under the heading.
        ResourceClickableText(
            titleId = R.string.point_store_faq_what_is_point_store_title,
            descriptionId = R.string.point_store_faq_what_is_point_store_description,
        )

        // Both links in this answer lead to other point store sections, in the order given here.
        FaqSection(
            titleRes = R.string.point_store_faq_how_to_earn_points_title,
            textRes = R.string.point_store_faq_how_to_earn_points_description,
            linkTarget(
                labelRes = R.string.point_store_faq_how_to_earn_points_label,
                tab = PointsSection.HowToEarnsPoints,
            ),
            linkTarget(
                labelRes = R.string.point_store_faq_my_points_label,
                tab = PointsSection.MyPoints,
            ),
            onLinkClick = onLinkClick,
        )
        FaqSection(
            titleRes = R.string.point_store_faq_how_can_spend_points_title,
            textRes = R.string.point_store_faq_how_can_spend_points_description,
        )
        FaqSection(
            titleRes = R.string.point_store_faq_are_points_deducted_when_return_title,
            textRes = R.string.point_store_faq_are_points_deducted_when_return_description,
        )
        FaqSection(
            titleRes = R.string.point_store_faq_can_points_expire_title,
            textRes = R.string.point_store_faq_can_points_expire_description,
        )
        FaqSection(
            titleRes = R.string.point_store_faq_how_much_points_worth_title,
            textRes = R.string.point_store_faq_how_much_points_worth_description,
        )
        // The external targets read their URL from a resource, so the destination can vary by
        // locale like the label.
        FaqSection(
            titleRes = R.string.point_store_faq_how_to_cancel_access_to_point_store_title,
            textRes = R.string.point_store_faq_how_to_cancel_access_to_point_store_description,
            externalLinkTarget(
                labelRes = R.string.point_store_faq_how_to_cancel_access_settings_label,
                urlRes = R.string.point_store_faq_how_to_cancel_access_settings_link,
            ),
            onLinkClick = onLinkClick,
        )
        FaqSection(
            titleRes = R.string.point_store_faq_no_answer_title,
            textRes = R.string.point_store_faq_no_answer_description,
            externalLinkTarget(
                labelRes = R.string.point_store_faq_no_answer_email_label,
                urlRes = R.string.point_store_faq_no_answer_email_link,
            ),
            onLinkClick = onLinkClick,
        )
    }
}

/**
 * The empty default click handler lets link-less sections omit onLinkClick; the fixed top padding
 * spaces each section from the one above.
 */
@Composable
private fun FaqSection(
    @StringRes titleRes: Int?,
    @StringRes textRes: Int,
    vararg links: LinkTarget,
    onLinkClick: (Destination) -> Unit = {},
) {
    // The spread operator passes the vararg links on unchanged; zero links gives plain title and
    // text.
    ResourceClickableText(
        titleRes,
        textRes,
        *links,
        modifier = Modifier.padding(top = 48.dp),
        onClick = onLinkClick,
    )
}
