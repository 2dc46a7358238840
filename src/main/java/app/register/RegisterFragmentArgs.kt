/*
 * Rebuilds the registration screen's three required navigation arguments from a Bundle. fromBundle
 * checks credientals, store and country in that order and stops at the first problem. A missing
 * key or a null value throws IllegalArgumentException. An argument class that is neither
 * Parcelable nor Serializable throws UnsupportedOperationException. The keys must match exactly as
 * spelled, including "credientals".
 */
package app.register

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.alrovex.client.domain.model.BingoStore
import com.alrovex.client.domain.model.Country
import com.alrovex.client.domain.model.LoginType
import java.io.Serializable

data class RegisterFragmentArgs(
    val credientals: LoginType,
    val store: BingoStore,
    val country: Country
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterFragmentArgs {
            // The class loader is set first so that Parcelable values in the bundle can be
            // unmarshalled into this app's classes.
            bundle.setClassLoader(RegisterFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("credientals")) {
                throw IllegalArgumentException("Required argument \"credientals\" is missing and does not have an android:defaultValue")
            }
            // This checks the declared class, not the stored value, so it either passes or fails
            // the same way for every bundle.
            if (!Parcelable::class.java.isAssignableFrom(LoginType::class.java) && !Serializable::class.java.isAssignableFrom(LoginType::class.java)) {
                throw UnsupportedOperationException(LoginType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A non-null value of another type fails the cast with ClassCastException, not
            // IllegalArgumentException.
            val credientals: LoginType = bundle.get("credientals") as LoginType?
                ?: throw IllegalArgumentException("Argument \"credientals\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("store")) {
                throw IllegalArgumentException("Required argument \"store\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(BingoStore::class.java)
                    && !Serializable::class.java.isAssignableFrom(BingoStore::class.java)) {
                throw UnsupportedOperationException(BingoStore::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val store = bundle.get("store") as BingoStore?
                ?: throw IllegalArgumentException("Argument \"store\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("country")) {
                throw IllegalArgumentException("Required argument \"country\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(Country::class.java) && !Serializable::class.java.isAssignableFrom(Country::class.java)) {
                throw UnsupportedOperationException(Country::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val country = bundle.get("country") as Country?
                ?: throw IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value.")
            return RegisterFragmentArgs(credientals, store, country)
        }
    }
}
