package app.auth.forgotpassword

import app.auth.inject.ToResetPasswordConfirmationDirections
import androidx.navigation.NavController as NavController2

// Lambdas.

/**
 * Navigates to the reset password confirmation screen.
 *
 * @property login Login entered by the user.
 * @property deliveryAddress Address the confirmation code was sent to.
 */
internal class LoginDeliveryAction(private val login: String, private val deliveryAddress: String) : (NavController2) -> Unit {
    /**
     * Both values are captured at construction, so later edits to the login do not change the
     * navigation target.
     */
    override operator fun invoke(navController: NavController2) =
        navController.navigate(ToResetPasswordConfirmationDirections(login, deliveryAddress))
}
