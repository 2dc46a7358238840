/*
 * Emits the margin divided by screen density and truncated, so 96 px at density 2.0 gives 48.
 */
package app.bingo.ui

import android.content.res.Resources
import com.alrovex.client.bingo.BingoActivity

suspend fun BingoActivity.notifyTopMargin(topMargin: Int) {
  progressState.emit(
    (topMargin / Resources.getSystem().displayMetrics.density).toInt()
  )
}
