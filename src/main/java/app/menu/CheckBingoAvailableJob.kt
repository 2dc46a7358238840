package app.menu

import com.alrovex.client.menu.ui.menu.MenuViewModel

/**
 * Checks if Bingo is available for the user's current locale country.
 *
 * Collects locale changes from the view model's locale flow and updates
 * [MenuViewState.isBingoAvailable] for each new country.
 * The collection never completes.
 */
suspend fun checkBingoAvailableJob(viewModel: MenuViewModel) {
    // Each emitted locale overwrites isBingoAvailable, so a locale change can hide or show the
    // bingo entry.
    viewModel.localeDelegate.localeFlow().collect(LocaleCollector(viewModel))
}
