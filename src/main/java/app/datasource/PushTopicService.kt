package app.datasource

import com.google.firebase.messaging.FirebaseMessaging

/**
 * The push-topic store of the sign-in and sign-out use cases, on Firebase Cloud Messaging: a key is
 * a topic ("bingo", "bingo_<store id>") that removeKey hands to FCM's subscription, and clearing
 * the cache deletes the FCM token, which drops every subscription. The requests run in the
 * background; FirebaseMessaging is looked up on each call.
 */
class PushTopicService : KeyValueStore {

    override suspend fun clearCache() {
        FirebaseMessaging.getInstance().deleteToken()
    }

    /** The base topics; a store's topic is one of them with "_<store id>" appended. */
    override fun getKeys(): List<String> = listOf("bingo")

    override suspend fun removeKey(key: String) {
        FirebaseMessaging.getInstance().subscribeToTopic(key)
    }
}
