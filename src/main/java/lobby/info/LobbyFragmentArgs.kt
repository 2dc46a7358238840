/*
 * Carries the lobby screen's single navigation argument, the next game time, and converts it to
 * and from a Bundle under the key "nextGameDate". toBundle and fromBundle must agree on that key
 * and on how the wrapper is stored, since fromBundle reads back whatever toBundle wrote.
 */
package lobby.info

import android.os.Bundle
import android.os.Parcelable
import com.alrovex.client.base.util.LocalDateTimeWrapper
import androidx.navigation.NavArgs
import java.io.Serializable

data class LobbyFragmentArgs(
    val nextGameDate: LocalDateTimeWrapper
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // The type check runs at runtime: a Parcelable wrapper goes in with putParcelable, a
        // Serializable one with putSerializable, and any other type throws
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(LocalDateTimeWrapper::class.java)) {
            result.putParcelable("nextGameDate", this.nextGameDate as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LocalDateTimeWrapper::class.java)) {
            result.putSerializable("nextGameDate", this.nextGameDate as Serializable)
        } else {
            throw UnsupportedOperationException(LocalDateTimeWrapper::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LobbyFragmentArgs {
            // Setting the class loader lets the Bundle unmarshal the app's own wrapper class;
            // without it a Parcelable value can fail to load.
            bundle.setClassLoader(LobbyFragmentArgs::class.java.classLoader)
            val nextGameDate : LocalDateTimeWrapper?
            if (bundle.containsKey("nextGameDate")) {
                if (Parcelable::class.java.isAssignableFrom(LocalDateTimeWrapper::class.java) ||
                    Serializable::class.java.isAssignableFrom(LocalDateTimeWrapper::class.java)) {
                    nextGameDate = bundle.get("nextGameDate") as LocalDateTimeWrapper?
                } else {
                    throw UnsupportedOperationException(LocalDateTimeWrapper::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key, so the
                // returned args never hold null.
                if (nextGameDate == null) {
                    throw IllegalArgumentException("Argument \"nextGameDate\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"nextGameDate\" is missing and does not have an android:defaultValue")
            }
            return LobbyFragmentArgs(nextGameDate)
        }
    }
}
