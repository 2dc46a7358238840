/*
 * Resolve a string resource id to text and show it in the body or label style.
 */
package app.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun showResourceText(resId: Int) {
    Text(stringResource(resId), style = AppTextStyles.body)
}

@Composable
fun showResourceLabel(resId: Int) {
    Text(stringResource(resId), style = AppTextStyles.label)
}
