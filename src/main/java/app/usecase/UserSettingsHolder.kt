/*
 * Holds a PreferenceStore as a public property and adds no behaviour of its own.
 */
package app.usecase

import app.datasource.PreferenceStore

class UserSettingsHolder(
    val settings: PreferenceStore
) {

}
