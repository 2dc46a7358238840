/*
 * Callback object that wraps each store and login string in a SignIn auth request and starts it
 * through the activity result launcher, without launch options.
 */
package app.login.bottomsheet

import androidx.activity.compose.ManagedActivityResultLauncher
import com.alrovex.client.domain.model.BingoStore
import app.auth2.AuthContract

class StoreLoginAction(
    private val dispatcher: ManagedActivityResultLauncher<AuthContract.AuthInput, AuthContract.AuthResult>,
) : (BingoStore, String) -> Unit {
    override fun invoke(store: BingoStore, login: String) {
        dispatcher.launch(AuthContract.AuthInput.SignIn(store, login), null)
    }
}
