/*
 * Callback object that turns each store, country and login type triple into a Register auth
 * request for the activity result launcher.
 */
package app.login.bottomsheet

import androidx.activity.compose.ManagedActivityResultLauncher
import com.alrovex.client.domain.model.BingoStore
import com.alrovex.client.domain.model.Country
import com.alrovex.client.domain.model.LoginType
import app.auth2.AuthContract

class CountryLoginAction(
    private val dispatcher: ManagedActivityResultLauncher<AuthContract.AuthInput, AuthContract.AuthResult>,
) : (BingoStore, Country, LoginType) -> Unit {
    override fun invoke(store: BingoStore, country: Country, login: LoginType) {
        // The null second argument launches without activity options; the outcome arrives in the
        // launcher's own result callback.
        dispatcher.launch(AuthContract.AuthInput.Register(store, country, login), null)
    }
}
