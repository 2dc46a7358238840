/*
 * Reads the password screen's login argument from a navigation bundle.
 */
package auth.password

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for the password screen: the login entered on the login screen.
 */
data class PasswordFragmentArgs(
    val login: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PasswordFragmentArgs {
            // Set before any read so that values in the bundle are loaded with this app's class
            // loader.
            bundle.classLoader = PasswordFragmentArgs::class.java.classLoader
            // A missing key and a key holding null fail with different messages; a bundle with
            // "login" mapped to null passes this check and fails on the next line.
            if (!bundle.containsKey("login")) {
                throw IllegalArgumentException("Required argument \"login\" is missing and does not have an android:defaultValue")
            }
            val login = bundle.getString("login")
                ?: throw IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.")
            return PasswordFragmentArgs(login)
        }
    }
}
