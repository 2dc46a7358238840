/*
 * Carries the login and password that navigation hands to the confirmation fragment, and rebuilds
 * them from a Bundle, failing fast when either value is absent or null.
 */
package auth.confirmation

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation Args for [ConfirmationFragment]
 */
public data class ConfirmationFragmentArgs(
    public val selectedLogin: String,
    public val selectedPassword: String
) : NavArgs {
    @SuppressLint("BundleThrowsIllegalStateException")
    @Suppress("MemberFunctionName")
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): ConfirmationFragmentArgs {
            // The class loader is set before any read so the Bundle unpacks its contents with this
            // app's classes.
            bundle.classLoader = ConfirmationFragmentArgs::class.java.classLoader
            // Both keys follow the same rule: a missing key and a key mapped to null each raise
            // IllegalArgumentException, so a returned instance always holds two non-null strings.
            val _selectedLogin: String?
            if (bundle.containsKey("selectedLogin")) {
                _selectedLogin = bundle.getString("selectedLogin")
                if (_selectedLogin == null) {
                    throw IllegalArgumentException("Argument \"selectedLogin\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedLogin\" is missing and does not have an android:defaultValue")
            }
            val _selectedPassword: String?
            if (bundle.containsKey("selectedPassword")) {
                _selectedPassword = bundle.getString("selectedPassword")
                if (_selectedPassword == null) {
                    throw IllegalArgumentException("Argument \"selectedPassword\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedPassword\" is missing and does not have an android:defaultValue")
            }
            // Reaching here means both checks passed, so the nullable locals are smart-cast to
            // String.
            return ConfirmationFragmentArgs(_selectedLogin, _selectedPassword)
        }
    }
}
