/*
 * Wraps a PreferenceStore so use cases such as GetNextBingoGameUseCase read preferences through
 * it.
 */
package app.usecase

import app.datasource.PreferenceStore

class SettingsHolder(val settings: PreferenceStore)
