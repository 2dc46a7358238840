package auth.password

import androidx.navigation.NavArgs

/**
 * Navigation arguments for the password screen: the login entered on the login screen.
 */
data class PasswordFragmentArgs(
    val login: String,
) : NavArgs
