/*
 * Static helpers that read facts about the device, the app and the network from a Context. Most
 * return a sentinel instead of throwing: -1 for battery and memory, null for display values,
 * orientation and charging, and labels such as ERROR or No connection for the network type. The
 * display helpers share getDisplayMetrics2 and always put the longer side first; the battery
 * helpers read the sticky battery broadcast. A nested Preferences class offers an int lookup that
 * can return null.
 */
package tv.garleren.livery;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;

public class LiveryUtil {

    public static String getAppName(Context ctx) {
        ApplicationInfo applicationInfo = ctx.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the label was set as literal text, so nonLocalizedLabel is used in
        // place of a string resource.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : ctx.getString(stringId);
    }

    public static String getAppVersion(Context ctx) {
        String version = "";
        try {
            String packageName = ctx.getPackageName();
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
            // Stays the empty string when the package lookup fails.
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        return version;
    }

    public static Float getBatteryLevel(final Context ctx) {
        try {
            // Registering a null receiver only returns the last sticky battery intent; nothing
            // stays registered.
            final Intent batteryIntent = ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (batteryIntent == null) return -1f;

            final int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            final int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (level == -1 || scale == -1) return -1f;

            // Scales the level to a percentage: level 45 with scale 100 gives 45.0, and level 3
            // with scale 4 gives 75.0.
            return ((float) level / (float) scale) * 100.0f;
        } catch (Exception e) {
            LiveryLog.e("LiveryUtil", "Error getting device battery level.", e);
            return -1f;
        }
    }

    /**
     * Euclid's algorithm: gcd(1920, 1080) goes to (1080, 840), (840, 240), (240, 120), (120, 0),
     * giving 120.
     */
    private static int gcd (int a, int b) { return (b == 0) ? a : gcd(b, a % b); }

    private static DisplayMetrics getDisplayMetrics2(final Context ctx) {
        try {
            return ctx.getResources().getDisplayMetrics();
        } catch (Exception e) {
            LiveryLog.e("LiveryUtil", "Error getting DisplayMetrics.", e);
            return null;
        }
    }

    public static String getAspectRatio(final Context ctx) {
        final DisplayMetrics displayMetrics = getDisplayMetrics2(ctx);
        if (displayMetrics == null) return null;

        // The longer side comes first so the result does not depend on orientation: 1080 by 1920
        // becomes 1920 and 1080, divided by 120 to give 16:9.
        int h = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int v = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);

        int divider = gcd(h, v);
        h /= divider;
        v /= divider;

        return h + ":" + v;
    }

    public static String getResolution(final Context ctx) {
        final DisplayMetrics displayMetrics = getDisplayMetrics2(ctx);
        if (displayMetrics == null) return null;

        int h = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int v = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // For example 1920x1080, whichever way the device is held.
        return h + "x" + v;
    }

    @Nullable
    public static <T extends Throwable> T getCauseOfType(@Nullable Throwable error, Class<T> type) {
        // Starts with the error itself and returns the first match along the cause chain; null
        // input or no match gives null.
        while (error != null) {
            if (type.isInstance(error)) {
                return type.cast(error);
            }
            error = error.getCause();
        }
        return null;
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(final Context ctx) {
        try {
            ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) return null;

            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo;
        } catch (Exception e) {
            LiveryLog.e("LiveryUtil", "Error getting MemoryInfo.", e);
            return null;
        }
    }

    public static Double getMemoryUsagePercent(final Context ctx) {
        final ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(ctx);
        if (memoryInfo == null) return -1.0;
        long totalMemory = memoryInfo.totalMem;
        long totalUsed = totalMemory - memoryInfo.availMem;
        // Rounds to one decimal place: 2000 used of 3000 gives 0.6667 times 1000, rounded to 667,
        // divided by 10 to give 66.7.
        return (double) Math.round(((double)totalUsed / (double)totalMemory) * 1000) / 10;
    }

    public static String getCarrierName(final Context ctx) {
        String carrierName = null;
        TelephonyManager manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            // May be an empty string when there is no operator; null only when the telephony
            // service is missing.
            carrierName = manager.getNetworkOperatorName();
        }
        return carrierName;
    }

    public static String getNetworkType(final Context ctx) {
        try {
            // requireNonNull throws when the service is missing, and the catch turns that into
            // ERROR.
            NetworkInfo info = ((ConnectivityManager) Objects.requireNonNull(ctx.getSystemService(Context.CONNECTIVITY_SERVICE))).getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return "WIFI";
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    final int type = info.getSubtype();
                    // Several subtypes share a label, so EVDO_0 and EVDO_A are both reported as
                    // HSDPA; any unlisted subtype n gives Unknown - n.
                    switch (type) {
                        case TelephonyManager.NETWORK_TYPE_CDMA: // 4
                            return "CDMA";
                        case TelephonyManager.NETWORK_TYPE_EDGE: // 2
                            return "EDGE";
                        case TelephonyManager.NETWORK_TYPE_EVDO_0: // 5
                        case TelephonyManager.NETWORK_TYPE_EVDO_A: // 6
                        case TelephonyManager.NETWORK_TYPE_HSDPA: // 8
                            return "HSDPA";
                        case TelephonyManager.NETWORK_TYPE_GPRS: // 1
                            return "GPRS";
                        case TelephonyManager.NETWORK_TYPE_EVDO_B: // 12
                        case TelephonyManager.NETWORK_TYPE_EHRPD: // 14
                        case TelephonyManager.NETWORK_TYPE_HSPAP: // 15
                            return "HSPAP";
                        case TelephonyManager.NETWORK_TYPE_HSPA: // 10
                            return "HSPA";
                        case TelephonyManager.NETWORK_TYPE_HSUPA: // 9
                            return "HSUPA";
                        case TelephonyManager.NETWORK_TYPE_UMTS: // 3
                            return "UMTS";
                        case TelephonyManager.NETWORK_TYPE_LTE: // 13
                            return "LTE";
                        case TelephonyManager.NETWORK_TYPE_1xRTT: // 7
                        case TelephonyManager.NETWORK_TYPE_IDEN: // 11
                            return "2G";
                        case TelephonyManager.NETWORK_TYPE_IWLAN: // 18
                        case 19: // LTE carrier aggregation
                            return "4G";
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA: // 17
                            return "3G";
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN: // 0
                        default:
                            return "Unknown - " + type;
                    }
                } else {
                    return "NOT WIFI/MOBILE";
                }
            } else {
                return "No connection";
            }
        } catch (Exception e) {
            return "ERROR";
        }
    }

    @SuppressLint("SwitchIntDef")
    public static String getOrientation(final Context ctx) {
        try {
            final int orientation = ctx.getResources().getConfiguration().orientation;
            // Any orientation other than landscape or portrait, or a failure, gives null.
            switch (orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    return "Landscape";
                case Configuration.ORIENTATION_PORTRAIT:
                    return "Portrait";
            }
        } catch (Exception e) {
            LiveryLog.e("LiveryUtil", "Error getting device orientation.", e);
        }
        return null;
    }

    public static String getUserAgent(final Context ctx) {
        // The result begins with a space and ends with a fixed player library version.
        return " Livery/"
                + LiverySDK.getVersion() + " "
                + LiveryUtil.getAppName(ctx) + "/"
                + LiveryUtil.getAppVersion(ctx) + " (Linux;Android "
                + Build.VERSION.RELEASE + ") "
                + "ExoPlayerLib/2.12.2";
    }

    public static boolean hasNetworkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        // Any active network counts, as in LiverySDK.hasNetworkConnection.
        return activeNetwork != null;
    }

    public static Boolean isCharging(final Context ctx) {
        try {
            final Intent batteryIntent = ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (batteryIntent == null) return null;
            final int plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // Only AC and USB count as charging; any other plug value, including the default -1,
            // gives false.
            return plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB;
        } catch (Exception e) {
            LiveryLog.e("LiveryUtil", "Error getting device charging state.", e);
            return null;
        }
    }

    public static boolean isPowerSaveMode(final Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isPowerSaveMode();
    }

    public static String readRawResource(Context context, int resId) throws IOException {
        InputStream stream = context.getResources().openRawResource(resId);
        // Closing the reader also closes the raw stream; every line gets a newline appended, so
        // the text always ends with one and line endings become newlines.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            return sb.toString();
        }
    }


    public static class Preferences {

        /**
         * Returns null for a missing key, so a stored 0 can be told apart from no value.
         */
        public static Integer getInt(SharedPreferences prefs, String key) {
            if (prefs.contains(key)) {
                return prefs.getInt(key, 0);
            } else {
                return null;
            }
        }

    }
}
