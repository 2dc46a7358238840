/*
 * Shares one instance under a lock on SharedPreferences.class; only the first call's context is
 * used.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.c_2;

/**
 * Lazily creates and caches a single {@link SharedPreferences} instance.
 */
public final class PreferencesProvider {

    public static SharedPreferences instance;

    public static SharedPreferences getPreferences(Context context) throws Exception {
        synchronized (SharedPreferences.class) {
            if (instance == null) {
                // If creation throws, instance stays null and the next call tries again.
                instance = tb.c_2.a(new c_2(context));
            }
            return instance;
        }
    }

}
