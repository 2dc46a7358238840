/*
 * Declares the navigation operations that screens call, all of them suspending except the two
 * event streams, the visibility flow and the registry. Callers describe the work as lambdas over
 * an Activity, a NavController (imported as m_2) or a bottom sheet. The nav action classes in this
 * package look up their target activity classes in ActivityRegistry by string key.
 */
package app.navigation3

import android.app.Activity
import android.net.Uri
import androidx.annotation.StringRes
import app.ui.PageDefaults
import bottomsheet.LegacyBottomSheetFragment
import com.alrovex.client.base.util.LocalDateTimeWrapper
import com.alrovex.client.domain.model.BingoStore
import com.alrovex.client.domain.model.AlrovexError
import androidx.navigation.NavController as m_2
import java.net.URL
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import androidx.compose.ui.text.AnnotatedString as a_2
import androidx.compose.ui.text.SpanStyle as n_2
import androidx.compose.ui.text.TextStyle as t_2

interface NavigationController {
  val events2: SharedFlow<(Activity) -> Unit>

  fun visible(): Flow<Boolean>

  suspend fun handleDeepLink(uri: Uri)

  suspend fun navController(block: m_2.() -> Unit)

  suspend fun scheduleActivity(interval: LocalDateTimeWrapper, block: (Activity) -> Unit)

  suspend fun showBottomSheet(block: (LegacyBottomSheetFragment) -> Unit)

  companion object ActivityRegistry {
    // A key must be registered before any action that looks it up runs, and registering the same
    // key twice keeps the last class.
    val activityClasses = mutableMapOf<String, Class<out Activity>>()

    fun register(key: String, clazz: Class<out Activity>) {
      activityClasses[key] = clazz
    }
  }

  fun navigationEvents(): SharedFlow<(m_2) -> Unit>

  suspend fun showMessage(msg: String)

  suspend fun navigateBack()

  suspend fun perform(action: Labeled)

  suspend fun openBingo(store: BingoStore, block: (Activity) -> Unit)

  suspend fun showProgress(block: (Activity) -> Unit)

  suspend fun showAlert(block: (Activity) -> Unit = { })

  suspend fun showPermissionRationale(block: (Activity) -> Unit)

  suspend fun showError(error: AlrovexError, block: (Activity) -> Unit)

  suspend fun showHome(block: (Activity) -> Unit)

  /**
   * The labels default to the platform's cancel and OK strings and both callbacks to no-ops, so a
   * caller need only give the title and message.
   */
  suspend fun showDialog(
    @StringRes titleId : Int,
    @StringRes messageId : Int,
    @StringRes cancelLabel : Int = android.R.string.cancel,
    @StringRes okLabel : Int = android.R.string.ok,
    onCancel: () -> Unit = { /* no op*/},
    onOk: () -> Unit = { /* no op*/}
  )

  suspend fun openWebPage(url: URL, title: String)

  suspend fun sendEmail(email: String, subject: String, body: String)

  /**
   * Unlike showDialog, the cancel label has no default here; pages are annotated text ranges
   * styled with SpanStyle and are empty by default.
   */
  suspend fun openPage(
    @StringRes titleId : Int,
    @StringRes messageId : Int,
    @StringRes cancelLabel : Int,
    @StringRes okLabel : Int = android.R.string.ok,
    onCancel: () -> Unit = { /* no op*/},
    pages: List<a_2.Range<n_2>> = emptyList(),
    layout: t_2 = PageDefaults.defaultLayout,
  )
}
