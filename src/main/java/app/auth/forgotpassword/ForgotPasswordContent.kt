/*
 * Shows a single empty button that calls onBack when clicked.
 */
package app.auth.forgotpassword

import androidx.compose.material.Button
import androidx.compose.runtime.Composable

@Composable
fun ForgotPasswordContent(
    onBack: () -> Unit,
) {
    Button(onClick = onBack) {
    }
}
