/*
 * Builds the launch intent for the authentication activity and turns that activity's result code
 * into success or failure, for use with an activity-result launcher. A sign-in input opens the
 * password screen with the store and login. A registration input opens the register screen with
 * the store, country and login type. Each extra travels under a fixed string key, which the
 * receiving screen has to read under the same name.
 */
package app.auth2

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.alrovex.client.auth.ui.AuthActivity
import com.alrovex.client.domain.model.BingoStore
import com.alrovex.client.domain.model.Country
import com.alrovex.client.domain.model.LoginType

object AuthContract : ActivityResultContract<AuthContract.AuthInput, AuthContract.AuthResult>() {

    enum class AuthResult {
        Success, Failure
    }

    sealed class AuthInput {
        data class SignIn(val store: BingoStore, val login: String) : AuthInput()
        data class Register(val store: BingoStore, val country: Country, val loginType: LoginType) : AuthInput()
    }

    override fun createIntent(context: Context, input: AuthInput): Intent {
        val intent = Intent(context, AuthActivity::class.java)
        when (input) {
            is AuthInput.SignIn -> {
                intent.putExtra("authScreenType", AuthScreenType.Password)
                intent.putExtra("bingoStore", input.store)
                intent.putExtra("authLogin", input.login)
            }
            is AuthInput.Register -> {
                intent.putExtra("authScreenType", AuthScreenType.Register)
                intent.putExtra("bingoStore", input.store)
                intent.putExtra("authCountry", input.country)
                intent.putExtra("authLoginType", input.loginType)
            }
        }
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): AuthResult {
        // Only RESULT_OK counts as success. Cancellation, any other code and any returned data all
        // yield Failure.
        return if (resultCode == Activity.RESULT_OK) AuthResult.Success else AuthResult.Failure
    }

}
