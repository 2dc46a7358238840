// Stand-in for io.sentry.android.core.LiverySentry, a class that the Livery SDK vendor placed in
// Sentry's package and that no Sentry release contains. It gives the SDK access to Sentry's
// package-private AndroidOptionsInitializer, which fills SentryAndroidOptions for an Android
// context (integrations, cache dirs, release and environment from the app) without starting the
// global Sentry, so the SDK can run its own Hub.
package io.sentry.android.core;

import android.content.Context;

import io.sentry.ILogger;

public final class LiverySentry {

    private LiverySentry() {}

    public static void initialize(SentryAndroidOptions options, Context context, ILogger logger) {
        AndroidOptionsInitializer.init(options, context, logger);
    }
}
