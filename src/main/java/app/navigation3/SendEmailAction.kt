/*
 * Opens an email composer addressed to one recipient with the given subject and body, and shows a
 * toast instead when starting it fails.
 */
package app.navigation3

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.alrovex.client.R
import timber.log.Timber

class SendEmailAction(
    private val email: String,
    private val subject: String,
    private val body: String
) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        // Any throwable from building or starting the intent, such as no app handling mailto
        // links, is logged and turned into a toast rather than rethrown.
        runCatching {
            with(Intent(Intent.ACTION_SENDTO)) {
                type = "text/plain"
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, body)
                activity.startActivity(this)
            }
        }.onFailure {
            Timber.e(it, "Email application not found.")

            Toast.makeText(
                activity, activity.getString(R.string.error_email_app_not_found), Toast.LENGTH_SHORT
            ).show()
        }
    }
}
