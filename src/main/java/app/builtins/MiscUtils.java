/*
 * Static helpers for locale tags, filling maps without overwriting, checking a receiver's manifest
 * state and a hash-based sample test.
 */
package app.builtins;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;

public final class MiscUtils {

    public static String toLanguageTag(Locale locale) {
        if (locale == null) return null;
        String language = locale.getLanguage();

        if (TextUtils.isEmpty(language)) return null;

        StringBuilder builder = new StringBuilder();

        // Both parts are lowercased using the given locale's own rules: a locale with language en
        // and country US yields "en-us", and one without a country yields just "en".
        builder.append(language.toLowerCase(locale));
        if (!TextUtils.isEmpty(locale.getCountry())) {
            builder.append("-").append(locale.getCountry().toLowerCase(locale));
        }
        return builder.toString();
    }

    public static void putIfAbsentNonNull(Map<String, String> map, String key, String value) {
        // The first value stored for a key wins; later and null values are ignored.
        if (value != null && !map.containsKey(key)) {

            map.put(key, value);
        }
    }

    public static void copyIfAbsent(Map<String, String> map, String key, Map<String, String> source) {
        putIfAbsentNonNull(map, key, source.get(key));
    }

    public static boolean isReceiverEnabled(Context context, String classname, boolean isEnabled) {
        try {
            ActivityInfo info = context.getPackageManager().getReceiverInfo(new ComponentName(context, classname), 0);
            // The receiver must exist and be enabled; when the third argument is true it must also
            // be exported. A name that cannot be resolved gives false.
            if (info != null && info.enabled) return !isEnabled || info.exported;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return false;
    }

    public static boolean isInSample(final double percentage, final String sampleSeed) {
        if (percentage <= 0.0 || percentage >= 100.0) return false;

        int hashCode;
        if (!TextUtils.isEmpty(sampleSeed)) {

            int i = sampleSeed.length() - 1;
            int sign = 0;

            for (; i >= 0; i--) {
                char charI = sampleSeed.charAt(i);
                // Walks the seed from its last character to its first, keeping the hash
                // non-negative; a null or empty seed uses 1 instead.
                sign = ((sign << 6) & 0xfffffff) + charI + (charI << 14);
                int sample = sign & 0xFE00000;
                sign = sample != 0 ? sign ^ (sample >> 21) : sign;
            }
            hashCode = sign;
        } else {
            hashCode = 1;
        }

        // Compares the hash's last four digits with percentage times 100: at 25 the threshold is
        // 2500, so the empty-seed hash 1 gives false.
        return hashCode % 10000 >= percentage * 100.0;
    }
}
