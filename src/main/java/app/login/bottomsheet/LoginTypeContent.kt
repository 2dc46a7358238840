package app.login.bottomsheet

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import login2.LoginType2
import loginflow.InputCardState

class LoginTypeContent(
    private val loginType: LoginType2,
    private val onToggle: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Offers switching to the other input type
        val nextType =
            when (loginType) {
                // There is no else branch, so a new LoginType2 will not compile until it gets
                // a counterpart here.
                LoginType2.Email -> LoginType2.Phone
                LoginType2.Phone -> LoginType2.Email
            }
        Column(Modifier) {
            // Keeps a 16dp gap above the switch card.
            Spacer(Modifier.height(16.dp))
            InputCardState(nextType, onToggle)
        }
    }
}
