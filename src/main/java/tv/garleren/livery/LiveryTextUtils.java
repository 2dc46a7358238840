/*
 * Static string helpers built on TextUtils.isEmpty that map null or empty input to a fallback or
 * to the empty string.
 */
package tv.garleren.livery;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public class LiveryTextUtils {

    /**
     * The fallback is returned for both null and empty input, and it may itself be null.
     */
    public static String firstNotEmpty(String first, String fallback) {
        if (!TextUtils.isEmpty(first)) return first;
        return fallback;
    }

    @NonNull
    public static String emptyIfNull(String str) {
        return str == null ? "" : str;
    }

    public static String emptyIfNull(Uri uri) {
        return uri == null ? "" : uri.toString();
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

}
