package app.login.bottomsheet

import androidx.activity.compose.ManagedActivityResultLauncher
import com.alrovex.client.domain.model.BingoStore
import loginflow.LoginContract

class StoreLoginAction(
    private val dispatcher: ManagedActivityResultLauncher<LoginContract.LoginAction, LoginContract.LoginResult>,
) : (BingoStore, String) -> Unit {
    override fun invoke(store: BingoStore, login: String) {
        // Starts the sign-in flow for this store and login, with no launch options.
        dispatcher.launch(LoginContract.LoginAction.SignIn(store, login), null)
    }
}
