/*
 * Navigation directions for the toResetPasswordConfirmation action, passing login and
 * deliveryAddress as string arguments under keys equal to their property names, in a Bundle
 * rebuilt on every read.
 */
package app.auth.inject

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovex.client.R

data class ToResetPasswordConfirmationDirections(
    val login: String,
    val deliveryAddress: String,
) : NavDirections {
    override val actionId = R.id.toResetPasswordConfirmation
    override val arguments: Bundle
        get() = Bundle().apply {
            putString("login", login)
            putString("deliveryAddress", deliveryAddress)
        }

    override fun toString(): String =
        "ToResetPasswordConfirmation(login=$login, deliveryAddress=$deliveryAddress)"
}
