/*
 * The checkout activity's outcome is either Canceled or Success with a cart token, and each of
 * these is its own Parcelable with its own CREATOR.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable

sealed class ShopCheckoutResult : Parcelable {
    object Canceled : ShopCheckoutResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Canceled has no state, so createFromParcel reads this int and throws it away.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Canceled> = object : Parcelable.Creator<Canceled> {

            override fun createFromParcel(parcel: Parcel): Canceled {
                parcel.readInt()
                return Canceled
            }

            override fun newArray(size: Int): Array<Canceled?> = arrayOfNulls(size)
        }
    }

    data class Success(
        val shoppingCartToken: String
    ) : ShopCheckoutResult() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(shoppingCartToken)
        }

        companion object CREATOR : Parcelable.Creator<Success> {
            /**
             * A null string from the parcel throws here, so a Success rebuilt from a parcel never
             * holds a null token.
             */
            override fun createFromParcel(parcel: Parcel): Success = Success(parcel.readString()!!)

            override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
        }
    }
}
