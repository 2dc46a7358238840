/*
 * Holds reusable button row content that shows the submit label in the button text style; this is
 * the same string the forgot-password screen's button uses.
 */
package app.auth.forgotpassword

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.AppTextStyles
import com.alrovex.client.R

public object SubmitButtonHolder {
    public val buttonContent: @Composable RowScope.() -> Unit =
        { Text(stringResource(R.string.authentication_submit_button_label), style = AppTextStyles.button) }
}
