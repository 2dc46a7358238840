/*
 * Implements PreferenceStore on the shared settings DataStore. Each write runs inside edit, which
 * commits atomically, and each suspend read takes one current snapshot through first(). observe
 * sends only change signals, not values, so callers re-read what they need.
 */
package app.device

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.booleanPreferencesKey as booleanKey
import androidx.datastore.preferences.core.stringPreferencesKey as stringKey
import app.datasource.PreferenceStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class DataStoreSettings(private val context: Context) : PreferenceStore {
    override suspend fun setFlag(key: String, value: Boolean) {
        context.dataStore.edit { settings ->
            settings[booleanKey(key)] = value
        }
    }

    override suspend fun getValue(key: String): String? {
        // first() waits for the stored data to load, takes one snapshot and stops collecting; a
        // missing key gives null.
        val data = context.dataStore.data.first()
        return data[stringKey(key)]
    }

    override suspend fun clear() {
        context.dataStore.edit { settings ->
            settings.clear()
        }
    }

    override suspend fun put(key: String, value: String) {
        context.dataStore.edit { settings ->
            settings[stringKey(key)] = value
        }
    }

    // Emits only when the stored entry for the given key changes.
    override fun observe(key: String): Flow<Unit> {
        // Each snapshot maps to the entry whose key name matches, or null. distinctUntilChanged
        // then drops snapshots where only other keys changed, and the first snapshot always emits.
        return context.dataStore.data.map { it.asMap().entries.firstOrNull { it.key.name == key } }
            .distinctUntilChanged()
            .map { }
    }

    override suspend fun getBoolean(key: String, defValue: Boolean): Boolean {
        val data = context.dataStore.data.first()
        // A missing key returns defValue.
        return data[booleanKey(key)] ?: defValue
    }
}
