/*
 * Navigation directions for the toRegister action, packing the login type, store and country into
 * a fresh Bundle on each read of arguments. Each value is stored as Parcelable or Serializable,
 * depending on what its declared class implements, so the destination reads it back through the
 * matching Bundle getter.
 */
package app.auth.inject

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.alrovex.client.R
import com.alrovex.client.domain.model.BingoStore
import com.alrovex.client.domain.model.Country
import com.alrovex.client.domain.model.LoginType
import java.io.Serializable

data class ToRegisterDirections(
    val loginType: LoginType,
    val bingoStore: BingoStore,
    val country: Country,
) : NavDirections {
    override val actionId = R.id.toRegister
    override val arguments: Bundle
        get() = Bundle().apply {
            // The check runs on the declared class, not the runtime object, so each type always
            // takes the same branch. Parcelable is tried first and wins if a class implements
            // both. An enum has no Parcelable but is Serializable, so it takes the putSerializable
            // path. A class implementing neither makes every read of arguments throw
            // UnsupportedOperationException before any navigation happens.
            when (Parcelable::class.java.isAssignableFrom(LoginType::class.java)) {
                true -> putParcelable("credientals", loginType as Parcelable)
                false -> when (Serializable::class.java.isAssignableFrom(LoginType::class.java)) {
                    true -> putSerializable("credientals", loginType as Serializable)
                    false -> throw UnsupportedOperationException(LoginType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }

            // The same per-type choice for the store, under the key "store".
            when (Parcelable::class.java.isAssignableFrom(BingoStore::class.java)) {
                true -> putParcelable("store", bingoStore as Parcelable)
                false -> when (Serializable::class.java.isAssignableFrom(BingoStore::class.java)) {
                    true -> putSerializable("store", bingoStore as Serializable)
                    false -> throw UnsupportedOperationException(BingoStore::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }

            // The same per-type choice for the country, under the key "country".
            when (Parcelable::class.java.isAssignableFrom(Country::class.java)) {
                true -> putParcelable("country", country as Parcelable)
                false -> when (Serializable::class.java.isAssignableFrom(Country::class.java)) {
                    true -> putSerializable("country", country as Serializable)
                    false -> throw UnsupportedOperationException(Country::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
        }

    /**
     * Uses the same labels as the Bundle keys, so log output lines up with the argument names.
     */
    override fun toString(): String =
        "ToRegister(credientals=$loginType, store=$bingoStore, country=$country)"
}
