// Not part of firebase-messaging: a bridge placed in its package because TopicsSubscriber and its
// startTopicsSyncIfNecessary are package-private there. It lets app.analytics.MultiTask (kind 6, the
// listener FirebaseMessaging adds to its Task<TopicsSubscriber>) start the topic sync on the
// library's own TopicsSubscriber.
package com.google.firebase.messaging;

public final class TopicsSubscriberAccess {

    private TopicsSubscriberAccess() {}

    /** Casts to TopicsSubscriber, so anything else throws ClassCastException. */
    public static void startTopicsSyncIfNecessary(Object topicsSubscriber) {
        ((TopicsSubscriber) topicsSubscriber).startTopicsSyncIfNecessary();
    }
}
