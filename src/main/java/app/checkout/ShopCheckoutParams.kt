/*
 * Carries the checkout URL between activities as a Parcelable, writing the URL with Java
 * serialization.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable
import java.net.URL

data class ShopCheckoutParams(
    val checkoutUrl: URL
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(checkoutUrl)
    }

    /**
     * createFromParcel reads back the single serializable value that writeToParcel writes and
     * casts it to URL, so the two must stay in step.
     */
    companion object CREATOR : Parcelable.Creator<ShopCheckoutParams> {

        override fun createFromParcel(parcel: Parcel): ShopCheckoutParams =
            ShopCheckoutParams(parcel.readSerializable() as URL)

        override fun newArray(size: Int): Array<ShopCheckoutParams?> = arrayOfNulls(size)

    }
}
