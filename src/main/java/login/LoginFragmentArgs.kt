/*
 * Carries the login screen's navigation argument, a required non-null BingoStore under the key
 * "store", and reads it back from a Bundle.
 */
package login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.alrovex.client.domain.model.BingoStore
import java.io.Serializable

public data class LoginFragmentArgs(
    public val store: BingoStore,
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): LoginFragmentArgs {
            // The class loader is set so that Parcelable values of app classes can be unmarshalled
            // from the bundle.
            bundle.classLoader = LoginFragmentArgs::class.java.classLoader
            val __store : BingoStore?
            if (bundle.containsKey("store")) {
                // This type check guards the cast. A class that is neither Parcelable nor
                // Serializable throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(BingoStore::class.java) ||
                            Serializable::class.java.isAssignableFrom(BingoStore::class.java)) {
                    __store = bundle.get("store") as BingoStore?
                } else {
                    throw UnsupportedOperationException(BingoStore::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null throws, as does a missing key below.
                if (__store == null) {
                    throw IllegalArgumentException("Argument \"store\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"store\" is missing and does not have an android:defaultValue")
            }
            return LoginFragmentArgs(__store)
        }
    }
}
