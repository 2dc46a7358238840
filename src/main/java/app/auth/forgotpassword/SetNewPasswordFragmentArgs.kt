/*
 * Holds the two required string arguments of the set-new-password screen, login and
 * confirmationCode, and rebuilds them from a navigation Bundle. fromBundle checks login first,
 * then confirmationCode. It throws IllegalArgumentException for a missing key or a null value, so
 * when both are absent the message names login.
 */
package app.auth.forgotpassword

import android.os.Bundle
import androidx.navigation.NavArgs

data class SetNewPasswordFragmentArgs(
  val login: String,
  val confirmationCode: String,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SetNewPasswordFragmentArgs {
      bundle.setClassLoader(SetNewPasswordFragmentArgs::class.java.classLoader)
      val __login : String?
      if (bundle.containsKey("login")) {
        __login = bundle.getString("login")
        if (__login == null) {
          throw IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"login\" is missing and does not have an android:defaultValue")
      }
      val __confirmationCode : String?
      if (bundle.containsKey("confirmationCode")) {
        // A key holding a non-String value also reads as null here and ends in the null-value
        // error.
        __confirmationCode = bundle.getString("confirmationCode")
        if (__confirmationCode == null) {
          throw IllegalArgumentException("Argument \"confirmationCode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"confirmationCode\" is missing and does not have an android:defaultValue")
      }
      return SetNewPasswordFragmentArgs(__login, __confirmationCode)
    }
  }
}
