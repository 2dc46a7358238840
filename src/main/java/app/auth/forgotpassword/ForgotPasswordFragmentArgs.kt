/*
 * Holds the required login argument and rebuilds it from a navigation Bundle. fromBundle throws
 * IllegalArgumentException when the key is missing or maps to null. It also throws when the key
 * holds a non-String value, because getString then returns null.
 */
package app.auth.forgotpassword

import android.os.Bundle
import androidx.navigation.NavArgs

data class ForgotPasswordFragmentArgs(
  val login: String,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ForgotPasswordFragmentArgs {
      bundle.setClassLoader(ForgotPasswordFragmentArgs::class.java.classLoader)
      val __login : String?
      if (bundle.containsKey("login")) {
        __login = bundle.getString("login")
        if (__login == null) {
          throw IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"login\" is missing and does not have an android:defaultValue")
      }
      return ForgotPasswordFragmentArgs(__login)
    }
  }
}
