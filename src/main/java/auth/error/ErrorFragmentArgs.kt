/*
 * Carries one required AlrovexError as a navigation argument and moves it into and out of a Bundle
 * under the key "alrovexError". toBundle stores the value as Parcelable or Serializable, whichever
 * the declared type supports. fromBundle reads it back and rejects a missing key or a null value
 * with IllegalArgumentException, so a built ErrorFragmentArgs always holds a non-null error.
 */
package auth.error

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.alrovex.client.domain.model.AlrovexError
import java.io.Serializable

data class ErrorFragmentArgs(
  public val alrovexError: AlrovexError,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The checks test the declared AlrovexError type, not the instance, so every call takes the
    // same branch; a type implementing neither interface makes every call throw.
    if (Parcelable::class.java.isAssignableFrom(AlrovexError::class.java)) {
      // Parcelable is tested first, so a type implementing both interfaces is always stored as
      // Parcelable.
      result.putParcelable("alrovexError", this.alrovexError as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(AlrovexError::class.java)) {
      result.putSerializable("alrovexError", this.alrovexError as Serializable)
    } else {
      throw UnsupportedOperationException(AlrovexError::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ErrorFragmentArgs {
      // Setting the class loader lets the bundle unmarshal AlrovexError with this app's classes.
      bundle.classLoader = ErrorFragmentArgs::class.java.classLoader
      val __alrovexError : AlrovexError?
      if (bundle.containsKey("alrovexError")) {
        if (Parcelable::class.java.isAssignableFrom(AlrovexError::class.java) ||
            Serializable::class.java.isAssignableFrom(AlrovexError::class.java)) {
          // If a value of another type sits under the key, this cast throws ClassCastException
          // instead of returning null.
          __alrovexError = bundle.get("alrovexError") as AlrovexError?
        } else {
          throw UnsupportedOperationException(AlrovexError::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null passes containsKey, so null has to be checked
        // separately here.
        if (__alrovexError == null) {
          throw IllegalArgumentException("Argument \"alrovexError\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"alrovexError\" is missing and does not have an android:defaultValue")
      }
      return ErrorFragmentArgs(__alrovexError)
    }
  }
}
