/*
 * Holds the string resources and the two click callbacks for an alert dialog with negative and
 * positive buttons.
 */
package base.ui.alert

data class AlertDialogParams(
    val titleRes: Int,
    val bodyRes: Int,
    val negativeButtonRes: Int,
    val positiveButtonRes: Int,
    val onNegativeButtonClick: () -> Unit,
    val onPositiveButtonClick: () -> Unit
)
