/*
 * Measures and places up to five children found by layoutId: "leading", "trailing", "Label",
 * "TextField" and "Hint". Leading and trailing are measured first, and their widths are taken from
 * the room left for the rest. The label is measured next, and its baseline sets how much height is
 * kept above the text field and hint, which share the remaining constraints. Width is start plus
 * widest center plus end, at least minWidth. Height is the taller of the center column and the
 * side children. Placement picks a labelled or unlabelled branch, with paddingStart moving the
 * label.
 */
package app.ui

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.offset
import app.compose.t3_2
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * paddingStart is used as a fraction: at 0 the label stays at its start y, and at 1 it reaches
 * labelY.
 */
internal class TextFieldMeasurePolicy(
    val singleLine: Boolean,
    val paddingStart: Float,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val contentPadding = ContentPadding.roundToPx()
        val iconWidth = IconSize.roundToPx()
        val smallPadding = SmallSpacing.roundToPx()
        val tinyPadding = TinySpacing.roundToPx()
        // Children get a minimum of 0 so each takes its natural size; the parent's minimums come
        // back only in the final width and height.
        val noMinWidthConstraints = constraints.copy(minWidth = 0, minHeight = 0)

        val leadingPlaceable = measurables
            .find { it.layoutId == "leading" }
            ?.measure(noMinWidthConstraints)

        val startWidth = widthOrZero(leadingPlaceable)
        val startContentWidth = startWidth

        val trailingPlaceable = measurables
            .find { it.layoutId == "trailing" }
            ?.measure(noMinWidthConstraints.offset(horizontal = -startContentWidth))

        val endWidth = widthOrZero(trailingPlaceable)
        val endContentWidth = startContentWidth + endWidth

        val labelConstraints = noMinWidthConstraints.offset(
            horizontal = -endContentWidth,
            vertical = -smallPadding
        )

        val labelPlaceable = measurables
            .find { it.layoutId == "Label" }
            ?.measure(labelConstraints)

        // Falls back to the label height when it has no first baseline
        val labelBaseline = labelPlaceable?.let {
            val baseline = it[FirstBaseline]
            if (baseline == AlignmentLine.Unspecified) it.height else baseline
        } ?: 0

        // Room above the text field is the larger of the label baseline and the icon size; for
        // example, a baseline of 18 and an icon of 24 give 24.
        val coreVerticalPadding = max(labelBaseline, iconWidth)
        val unspecifiedConstraints = constraints.copy(minHeight = 0)
        // With a label, the height above the field plus the small bottom gap is removed; without
        // one, contentPadding is removed once for the top and once for the bottom.
        val firstMeasurementConstraintTop = if (labelPlaceable != null) {
            -smallPadding - tinyPadding - coreVerticalPadding
        } else {
            -contentPadding * 2
        }
        val firstMeasurementConstraints = unspecifiedConstraints
            .offset(horizontal = -endContentWidth, vertical = firstMeasurementConstraintTop)

        // TextField is required: first throws NoSuchElementException if no child has that id,
        // unlike the optional children looked up with find.
        val tfPlaceable = measurables
            .first { it.layoutId == "TextField" }
            .measure(firstMeasurementConstraints)
        val hintPlaceable = measurables
            .find { it.layoutId == "Hint" }
            ?.measure(firstMeasurementConstraints.copy(minWidth = 0))

        val centerContentWidth = max(
            tfPlaceable.width,
            max(widthOrZero(labelPlaceable), widthOrZero(hintPlaceable))
        )

        // The final result content width is the total start-center-end widths
        val contentWidth = startWidth + centerContentWidth + endWidth

        // Width never drops below the parent's minWidth, even when all children are narrow.
        val fullTextFieldWidth = max(contentWidth, constraints.minWidth)

        // These Float pixel values feed the height sum, which is rounded once when textFieldHeight
        // is computed.
        val smallPaddingPx = SmallSpacing.value * density
        val tinyPaddingPx = TinySpacing.value * density
        val contentPaddingPx = ContentPadding.value * density
        val centerMaxHeight = max(tfPlaceable.height, heightOrZero(hintPlaceable))

        // With a label, the center row sits below it; otherwise it is padded on both sides
        val specifiedCenterRowMaxHeight = if (labelPlaceable != null) {
            // For example, coreVerticalPadding 24, tiny 4, centre 40 and small 8 give 76.
            coreVerticalPadding + tinyPaddingPx + centerMaxHeight + smallPaddingPx
        } else {
            contentPaddingPx * 2 + centerMaxHeight
        }
        val specifiedStartEndRowMaxHeight = max(
            max(heightOrZero(leadingPlaceable), heightOrZero(trailingPlaceable)),
            constraints.minHeight
        )

        val textFieldHeight = max(
            specifiedCenterRowMaxHeight.roundToInt(),
            specifiedStartEndRowMaxHeight
        )

        val width = fullTextFieldWidth
        val height = textFieldHeight
        return layout(width, height) {
            // The placement branch is chosen by the label's measured width, not merely by whether
            // a label child exists.
            val hasLabel = widthOrZero(labelPlaceable) != 0
            if (hasLabel) {
                // labelY lines the label baseline up with the icon size and is clamped at 0; for
                // example, icon 24 and baseline 18 give 6.
                val y = iconWidth - labelBaseline
                val labelY = if (y < 0) 0 else y
                val tfPlaceableYPosition = coreVerticalPadding + tinyPadding
                val paddingTopPx = (ContentPadding.value * density).roundToInt()

                leadingPlaceable?.let {
                    it.place(
                        x = 0,
                        y = t3_2.a(1, 0f, (height - it.height) / 2f)
                    )
                }
                trailingPlaceable?.let {
                    // Trailing is flush with the right edge, so x is the full width minus its own
                    // width.
                    it.place(
                        x = width - it.width,
                        y = t3_2.a(1, 0f, (height - it.height) / 2f)
                    )
                }
                labelPlaceable?.let {
                    // The label moves from its start position towards labelY as paddingStart grows
                    val labelStartY = if (singleLine) {
                        t3_2.a(1, 0f, (height - it.height) / 2f)
                    } else {
                        paddingTopPx
                    }
                    // For example, labelStartY 30, labelY 6 and paddingStart 0.5 give 30 - 12 =
                    // 18.
                    it.place(
                        x = widthOrZero(leadingPlaceable),
                        y = labelStartY - ((labelStartY - labelY) * paddingStart).roundToInt()
                    )
                }
                // The text field and hint share one position after the leading width, so the hint
                // overlays the field.
                tfPlaceable.place(
                    x = widthOrZero(leadingPlaceable),
                    y = tfPlaceableYPosition
                )
                hintPlaceable?.place(
                    x = widthOrZero(leadingPlaceable),
                    y = tfPlaceableYPosition
                )
            } else {
                val paddingTopPx = (ContentPadding.value * density).roundToInt()

                leadingPlaceable?.let {
                    it.place(
                        x = 0,
                        y = t3_2.a(1, 0f, (height - it.height) / 2f)
                    )
                }
                trailingPlaceable?.let {
                    it.place(
                        x = width - it.width,
                        y = t3_2.a(1, 0f, (height - it.height) / 2f)
                    )
                }
                // Single-line text takes its y from t3_2.a with half the spare height; multi-line
                // text starts contentPadding below the top.
                val tfPlaceableYPosition = if (singleLine) {
                    t3_2.a(1, 0f, (height - tfPlaceable.height) / 2f)
                } else {
                    paddingTopPx
                }
                tfPlaceable.place(
                    x = widthOrZero(leadingPlaceable),
                    y = tfPlaceableYPosition
                )
                hintPlaceable?.let {
                    val hintPlaceableY = if (singleLine) {
                        t3_2.a(1, 0f, (height - it.height) / 2f)
                    } else {
                        paddingTopPx
                    }
                    it.place(
                        x = widthOrZero(leadingPlaceable),
                        y = hintPlaceableY
                    )
                }
            }
        }
    }
}
