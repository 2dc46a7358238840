/*
 * Holds the name, serializer, Context-based migration factory and coroutine scope for a preference
 * Store built from a Context. It also holds a volatile nullable instance slot and a lock object.
 */
package app.datastore

import android.content.Context
import app.function.Converter
import kotlinx.coroutines.CoroutineScope
import preferences.PreferenceData
import serialization.StoreSerializer
import storage.Store
import storage.StoreMigration

class DataStoreDelegate(
    val name: String,
    val serializer: StoreSerializer<PreferenceData>,
    val produceMigrations: Function1<Context, List<StoreMigration<PreferenceData>>>,
    val scope: CoroutineScope
) : Converter<Context, Store<PreferenceData>> {
    @Volatile
    var instance: Store<PreferenceData>? = null
    val lock = Any()
}
