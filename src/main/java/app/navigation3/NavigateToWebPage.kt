/*
 * Opens WebPageActivity from the given activity, passing the title and URL together as one
 * WebPageParams extra stored under the "EXTRA_PARAMS" key.
 */
package app.navigation3

import android.app.Activity
import android.content.Intent
import com.alrovex.client.base.ui.web.WebPageActivity
import java.net.URL

class NavigateToWebPage(
    private val url: URL,
    private val title: String
): (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        Intent(activity, WebPageActivity::class.java).apply {
            putExtra("EXTRA_PARAMS", WebPageActivity.WebPageParams(title, url))
            activity.startActivity(this)
        }
    }

}
