/*
 * Passes the given link string unchanged to the view model's showMessage.
 */
package app.bingo.ui

import com.alrovex.client.bingo.BingoViewModel

private suspend fun BingoViewModel.openLinkCoroutine(link: String) {
    showMessage(link)
}
