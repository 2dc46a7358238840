/*
 * Formats one Remote Config entry as "key: value" text, usable as a joinToString transform.
 */
package app.bingo

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

object EntryFormatter : Function1<Map.Entry<String, FirebaseRemoteConfigValue>, CharSequence> {
    override fun invoke(entry: Map.Entry<String, FirebaseRemoteConfigValue>): CharSequence =
        "${entry.key}: ${entry.value.asString()}"
}
