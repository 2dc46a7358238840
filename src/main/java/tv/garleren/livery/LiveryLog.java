/*
 * Filters log lines by tag and prints them to Android's Log. Each helper ends in logToTag, which
 * drops verbose messages and tags that are neither in the enabled set nor covered by the all-tags
 * switch. For the rest it appends any stack trace and calls Log.println. Tags start off, so
 * nothing prints until setTagEnabled or setAllTagsEnabled turns them on.
 */
package tv.garleren.livery;

import android.util.Log;

import java.util.HashSet;

public final class LiveryLog {

    public static class LogTag {
        public final String name;

        public LogTag(String name) {
            this.name = name;
        }

        /**
         * A tag is loggable when all tags are on or its name is in the enabled set.
         */
        public boolean isLoggable(int priority) {
            return isAllTagsEnabled() || LiveryLog.isLoggable(name, priority);
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Holds names added by setTagEnabled; adding the same name twice keeps one entry.
     */
    private static final HashSet<String> enabledTags = new HashSet<>();

    private static boolean allTagsEnabled = false;

    public static boolean isAllTagsEnabled() {
        return allTagsEnabled;
    }
    public static void setAllTagsEnabled(boolean allTagsEnabled) {
        LiveryLog.allTagsEnabled = allTagsEnabled;
    }

    public static void setTagEnabled(String tag, boolean enabled) {
        if (enabled) {
            enabledTags.add(tag);
        } else {
            enabledTags.remove(tag);
        }
    }

    public static boolean isLoggable(String tag, int priority) {
        return isTagLoggable(tag, priority);
    }

    /**
     * Only set membership decides. priority has no effect, so an enabled tag prints at every level
     * except verbose.
     */
    private static boolean isTagLoggable(String tag, int priority) {
        return enabledTags.contains(tag);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void infoTag(LogTag logTag, String msg) {
        logToTag(Log.INFO, logTag, msg, null);
    }

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    public static void verboseTag(LogTag logTag, String msg) {
        logToTag(Log.VERBOSE, logTag, msg, null);
    }

    public static void warn(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable e) {
        log(Log.WARN, tag, msg, e);
    }

    public static void warnTag(LogTag tag, String msg) {
        logToTag(Log.WARN, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable e) {
        log(Log.ERROR, tag, msg, e);
    }

    public static void errorTag(LogTag logTag, String msg) {
        logToTag(Log.ERROR, logTag, msg, null);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void debugTag(LogTag logTag, String msg) {
        logToTag(Log.DEBUG, logTag, msg, null);
    }

    public static void log(int priority, String tag, String msg, Throwable e) {
        // Wraps the string tag in a new LogTag on each call, so string and LogTag callers share
        // one filter.
        logToTag(priority, new LogTag(tag), msg, e);
    }

    private static void logToTag(int level, LogTag tag, String msg, Throwable e) {
        if (tag == null) {
            return;
        }
        // Verbose messages are never printed
        if (level == Log.VERBOSE) {
            return;
        }
        if (!tag.isLoggable(level)) {
            return;
        }
        String tagName = tag.toString();
        if (e != null) {
            // Example: "Load failed" with an exception becomes "Load failed", a newline, then the
            // exception's stack trace.
            msg = msg + '\n' + Log.getStackTraceString(e);
        }
        Log.println(level, tagName, msg);
    }

}
