package app.login.bottomsheet

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import logininput.LoginInputType
import loginflow.InputCardState

class LoginTypeContent(
    private val loginType: LoginInputType,
    private val onToggle: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Offers switching to the other input type
        val nextType =
            when (loginType) {
                // There is no else branch, so a new LoginInputType will not compile until it gets
                // a counterpart here.
                LoginInputType.Email -> LoginInputType.Phone
                LoginInputType.Phone -> LoginInputType.Email
            }
        Column(Modifier) {
            // Keeps a 16dp gap above the switch card.
            Spacer(Modifier.height(16.dp))
            InputCardState(nextType, onToggle)
        }
    }
}
