/*
 * Holds the two required string arguments of the confirm screen, login and deliveryAddress, and
 * rebuilds them from a navigation Bundle. fromBundle reads the keys in that order. It throws
 * IllegalArgumentException as soon as one is absent or maps to null, so any instance it returns
 * has both values.
 */
package app.auth.forgotpassword

import android.os.Bundle
import androidx.navigation.NavArgs

data class ConfirmForgotPasswordFragmentArgs(
  val login: String,
  val deliveryAddress: String,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ConfirmForgotPasswordFragmentArgs {
      bundle.setClassLoader(ConfirmForgotPasswordFragmentArgs::class.java.classLoader)
      val __login : String?
      if (bundle.containsKey("login")) {
        // getString also returns null when the key holds a non-String value, and that case ends in
        // the same null error.
        __login = bundle.getString("login")
        if (__login == null) {
          throw IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"login\" is missing and does not have an android:defaultValue")
      }
      val __deliveryAddress : String?
      if (bundle.containsKey("deliveryAddress")) {
        __deliveryAddress = bundle.getString("deliveryAddress")
        if (__deliveryAddress == null) {
          throw IllegalArgumentException("Argument \"deliveryAddress\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deliveryAddress\" is missing and does not have an android:defaultValue")
      }
      return ConfirmForgotPasswordFragmentArgs(__login, __deliveryAddress)
    }
  }
}
