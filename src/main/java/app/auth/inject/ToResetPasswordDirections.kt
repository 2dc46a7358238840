/*
 * Navigation directions for the toResetPassword action, passing only the login as a string under
 * the key "login", in a new Bundle each read.
 */
package app.auth.inject

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovex.client.R

data class ToResetPasswordDirections(
    val login: String,
) : NavDirections {
    override val actionId = R.id.toResetPassword
    override val arguments: Bundle
        get() = Bundle().apply {
            putString("login", login)
        }

    override fun toString(): String = "ToResetPassword(login=$login)"
}
