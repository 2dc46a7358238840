/*
 * Receives Firebase Cloud Messaging callbacks and only logs through Timber: the refreshed
 * registration token and each incoming message's data and notification payload. The sent and
 * deleted-message callbacks do nothing.
 */
package com.alrovex.client.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber

class AlrovexFirebaseMessagingService: FirebaseMessagingService(){
    override fun onNewToken(token: String) {
        Timber.d("Token: $token")
    }

    override fun onMessageSent(messageId: String) {

    }

    override fun onDeletedMessages() {

    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("Received message from FCM: with data: ${remoteMessage.data}, notification: ${remoteMessage.notification} ")
    }
}
