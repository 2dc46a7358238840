/*
 * Renders a Compose web page screen inside a Material theme, taking its title and URL from a
 * WebPageParams intent extra. The URL is passed through the view model's repository before it
 * reaches the screen, and a close click finishes the activity.
 */
package com.alrovex.client.base.ui.web

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import app.webpage.HiltWebPageActivity
import app.webpage.WebPageScreen
import java.net.URL

class WebPageActivity : HiltWebPageActivity<WebPageViewModel>(WebPageViewModel::class) {

    /**
     * Resolved lazily on first use in drawContent, so the extra is read only once; if the extra is
     * missing, requireNotNull throws IllegalStateException.
     */
    private val params by lazy {
        requireNotNull(intent.getParcelableExtra<WebPageParams>("EXTRA_PARAMS"))
    }

    @Composable
    override fun drawContent() {
        MaterialTheme {
            WebPageScreen(
                onCloseClicked = WebPageFinishAction(this),
                title = params.title,
                url = viewModel.repository.addPlatformQueryParams(params.url)
            )
        }
    }

    class WebPageParams(
        val title: String,
        val url: URL,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeSerializable(url)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WebPageParams>
                = object : Parcelable.Creator<WebPageParams> {
                override fun createFromParcel(source: Parcel): WebPageParams {
                    // Reads must follow the write order in writeToParcel, title first and then
                    // URL; a null title fails the non-null assertion.
                    return WebPageParams(source.readString()!!, source.readSerializable() as URL)
                }

                override fun newArray(size: Int): Array<WebPageParams?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
