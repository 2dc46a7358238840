/*
 * Wraps one read as a Callable: kind, fixed by the constructor, picks the call, source holds the
 * object read from, key names the entry, and value holds the default or, for kind 4, a second
 * object. Kinds 0 to 3 read a boolean, int, long or String from SharedPreferences and return value
 * when the key is absent. Kind 4 takes the default branch, which always ends by throwing
 * IllegalStateException.
 */
package app.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

import yb.i5_2;
import yb.k6_2;
import yb.l4_2;
import yb.q_2;

public final class PreferenceGetter implements Callable {
    public final int kind;
    public final Object source;
    public final String key;
    public final Object value;

    public PreferenceGetter(SharedPreferences preferences, String key, Boolean defValue) {
        kind = 0;
        source = preferences;
        this.key = key;
        value = defValue;
    }

    public PreferenceGetter(SharedPreferences preferences, String key, Integer defValue) {
        kind = 1;
        source = preferences;
        this.key = key;
        value = defValue;
    }

    public PreferenceGetter(SharedPreferences preferences, String key, Long defValue) {
        kind = 2;
        source = preferences;
        this.key = key;
        value = defValue;
    }

    public PreferenceGetter(final SharedPreferences preferences, final String key, final String defValue) {
        kind = 3;
        source = preferences;
        this.key = key;
        value = defValue;
    }

    public PreferenceGetter(final l4_2 clientClient, final q_2 client, final String key) {
        kind = 4;
        value = clientClient;
        source = client;
        this.key = key;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            default:
                i5_2 service;
                ((l4_2) this.value).a.j();
                service = ((l4_2) this.value).a.h;
                k6_2.E(service);
                final q_2 client = (q_2) this.source;
                service.g();
                // Every path through this branch throws; the calls above it run first.
                throw new IllegalStateException("Unexpected call on client side");
            case 3:
                return ((SharedPreferences) this.source).getString(this.key, (String) this.value);
            case 2:
                // The Long, Integer and Boolean defaults are unboxed for these calls, so a null
                // default throws NullPointerException; only kind 3 accepts a null default.
                return ((SharedPreferences) this.source).getLong(this.key, (Long) this.value);
            case 1:
                return ((SharedPreferences) this.source).getInt(this.key, (int) this.value);
            case 0:
                return ((SharedPreferences) this.source).getBoolean(this.key, (Boolean) this.value);
        }
    }
}
