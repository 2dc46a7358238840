/*
 * Navigation directions for the toSetNewPassword action, passing login and confirmationCode as
 * string arguments keyed by their property names, in a freshly built Bundle on each read.
 */
package app.auth.inject

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovex.client.R

data class ToSetNewPasswordDirections(
    val login: String,
    val confirmationCode: String,
) : NavDirections {
    override val actionId = R.id.toSetNewPassword
    override val arguments: Bundle
        get() = Bundle().apply {
            putString("login", login)
            putString("confirmationCode", confirmationCode)
        }

    override fun toString(): String =
        "ToSetNewPassword(login=$login, confirmationCode=$confirmationCode)"
}
