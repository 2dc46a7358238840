/*
 * Sends SDK errors and user feedback to Sentry through a private Hub that initialize builds once.
 * Until initialize has run, updateTag, reportFeedback and reportException return without doing
 * anything. initialize reads a UUID from a bundled properties asset, configures
 * SentryAndroidOptions, registers each integration on the hub and sets the release tags. Before
 * each event is sent, the beforeSend hook appends a "proguard" debug image carrying that UUID. A
 * static flag guarded by lock lets callers switch exception reporting off, and SentryLogger routes
 * Sentry's own diagnostics into LiveryLog under the "Sentry" tag.
 */
package tv.garleren.livery;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import io.sentry.GsonSerializer;
import io.sentry.Hub;
import io.sentry.ILogger;
import io.sentry.Integration;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;
import io.sentry.UserFeedback;
import io.sentry.android.core.LiverySentry;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.protocol.DebugImage;
import io.sentry.protocol.DebugMeta;
import io.sentry.protocol.Message;
import io.sentry.protocol.SentryId;
import io.sentry.protocol.User;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LiveryErrorReporter {

    /**
     * Read and written only while holding lock. Only reportException checks it, so reportFeedback
     * still sends when errors are disabled.
     */
    private static boolean errorsEnabled = true;
    private static final Object lock = new Object();
    /**
     * Null until the first initialize; every reporting method uses this null check as its guard.
     */
    private static Hub hub;

    /**
     * hint is ignored; the same event instance is changed in place and returned, so Sentry goes on
     * to send it.
     */
    private static SentryEvent applyProguardUuid(String proguardUuid, SentryEvent event, Object hint) {
        addProguardDebugImage(event, proguardUuid);
        return event;
    }

    /**
     * Does nothing for a null event or a null or empty UUID. It creates the DebugMeta and its
     * image list when they are missing, then appends, so images already on the event are kept.
     */
    private static void addProguardDebugImage(SentryEvent event, String proguardDebugImageUuid) {
        if (event == null) {
            return;
        }
        if (TextUtils.isEmpty(proguardDebugImageUuid)) {
            return;
        }
        DebugMeta debugMeta = event.getDebugMeta();
        if (debugMeta == null) {
            debugMeta = new DebugMeta();
            event.setDebugMeta(debugMeta);
        }
        List<DebugImage> debugImages = debugMeta.getImages();
        if (debugImages == null) {
            debugImages = new ArrayList<>();
            debugMeta.setImages(debugImages);
        }
        DebugImage debugImage = new DebugImage();
        debugImage.setType("proguard");
        debugImage.setUuid(proguardDebugImageUuid);
        debugImages.add(debugImage);
    }

    /**
     * Any failure, such as a missing or unreadable asset, is swallowed and gives null, as does a
     * missing key; addProguardDebugImage then skips the image.
     */
    private static String readProguardUuid(Context context) {
        AssetManager assets = context.getAssets();
        try (InputStream stream = new BufferedInputStream(assets.open("livery-sentry-debug-meta.properties"))) {
            Properties properties = new Properties();
            properties.load(stream);
            return properties.getProperty("io.sentry.ProguardUuids");
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Only a call made while hub is null configures Sentry; later calls only refresh the streamId
     * tag. Example: initialize(ctx, "a") then initialize(ctx, "b") leaves one hub tagged streamId
     * "b".
     */
    public static void initialize(Context context, String streamId) {
        if (hub == null) {
            final String proguardUuid = readProguardUuid(context);

            final SentryAndroidOptions options = new SentryAndroidOptions();
            LiverySentry.initialize(options, context, SentryLogger.getInstance());
            // Read before setRelease overwrites it, so the host app's release survives as the
            // clientRelease tag.
            final String originalSentryRelease = options.getRelease();

            options.setRelease(LiverySDK.getVersion());
            options.setDsn("https://SENTRY_PUBLIC_KEY@sentry.io/SENTRY_PROJECT_ID?anr.enabled=true");
            options.setDebug(false);
            options.setSerializer(new GsonSerializer(options.getLogger(), options.getEnvelopeReader()));
            options.setEnvironment("production");
            // The lambda captures the UUID read once here, so each later event gets that same
            // value.
            options.setBeforeSend((SentryEvent event, Object hint) -> applyProguardUuid(proguardUuid, event, hint));
            hub = new Hub(options);

            // Integrations are registered against this hub, so the events they produce are
            // captured through it.
            for (Integration integration : options.getIntegrations()) {
                integration.register(hub, options);
            }

            updateTag("clientRelease", originalSentryRelease);
            updateTag("SDKVersion", LiverySDK.getVersion());
        }
        // Runs on every call; a null or empty streamId removes the tag.
        updateTag("streamId", streamId);
    }

    public static void logException(Context context, Throwable error) {
        // A null error is reported with message "N/A". A non-null error whose getMessage is null
        // passes null, and reportException then leaves the event message null.
        logException(context, error == null ? "N/A" : error.getMessage(), error);
    }

    /**
     * context is not used; the call goes straight to reportException.
     */
    public static void logException(Context context, String msg, Throwable error) {
        reportException(msg, error);
    }

    public static void updateActiveQuality(LiveryQuality activeQuality) {
        // Label and codecs are joined by one space, e.g. "720p avc1.4d401f"; a null quality
        // removes the tag.
        updateTag("ActiveQuality", activeQuality == null ? null : activeQuality.label + " " + activeQuality.codecs);
    }

    /**
     * A null or empty value removes the tag rather than setting it to an empty string.
     */
    public static void updateTag(String tagName, String tagValue) {
        if (hub == null) {
            return;
        }
        if (!TextUtils.isEmpty(tagValue)) {
            hub.setTag(tagName, tagValue);
        } else {
            hub.removeTag(tagName);
        }
    }

    @Keep
    public static class HttpTimeRequestError extends RuntimeException {
        public HttpTimeRequestError(final Throwable cause) {
            super(cause);
        }
    }

    @Keep
    public static class TimeRequestError extends RuntimeException {
        public TimeRequestError(final Throwable cause) {
            super(cause);
        }
    }

    /**
     * Singleton handed to LiverySentry.initialize. Each log overload ends in LiveryLog.log with
     * tag "Sentry", where LiveryLog's tag filter decides whether anything prints.
     */
    public static class SentryLogger implements ILogger {

        private static final SentryLogger instance = new SentryLogger();

        public static SentryLogger getInstance() {
            return instance;
        }

        @Override
        public void log(SentryLevel sentryLevel, String message, Object... args) {
            // Delegates with a null throwable, so the message still goes through String.format.
            log(sentryLevel, null, message, args);
        }

        /**
         * Levels not listed here fall through to Log.DEBUG.
         */
        private int toLogLevel(SentryLevel sentryLevel) {
            switch (sentryLevel) {
                case INFO:
                    return Log.INFO;
                case ERROR:
                    return Log.ERROR;
                case WARNING:
                    return Log.WARN;
                case FATAL:
                    // FATAL maps to Log.ASSERT, the highest Android log priority.
                    return Log.ASSERT;
                default:
                    return Log.DEBUG;
            }
        }

        @Override
        public void log(SentryLevel sentryLevel, String message, Throwable throwable) {
            LiveryLog.log(toLogLevel(sentryLevel), "Sentry", message, throwable);
        }

        @Override
        public void log(SentryLevel sentryLevel, Throwable throwable, String message, Object... args) {
            // The message is used as a format string with args. The throwable-only overload logs
            // its message as is.
            LiveryLog.log(toLogLevel(sentryLevel), "Sentry", String.format(message, args), throwable);
        }

        @Override
        public boolean isEnabled(SentryLevel level) {
            // Returns true for every level, leaving all filtering to LiveryLog.
            return true;
        }
    }

    public static void setErrorsEnabled(boolean enable) {
        synchronized (lock) {
            errorsEnabled = enable;
        }
    }

    public static void reportFeedback(Context context, String email, String comment) {
        if (hub == null) {
            return;
        }
        // The id of this message event ties the user feedback to it. The comment is then captured
        // again as a separate event that carries the user's email.
        SentryId id = hub.captureMessage(comment);
        UserFeedback userFeedback = new UserFeedback(id);
        userFeedback.setComments(comment);
        userFeedback.setEmail(email);
        hub.captureUserFeedback(userFeedback);

        User user = new User();
        user.setEmail(email);

        Message message = new Message();
        message.setFormatted(comment);

        SentryEvent event = new SentryEvent();
        event.setUser(user);
        event.setMessage(message);
        event.setExtra("email", email);
        hub.captureEvent(event);
    }

    public static void reportException(String msg, Throwable throwable) {
        if (hub == null) {
            return;
        }
        // The lock is held only to read the flag; the capture below runs outside it.
        synchronized (lock) {
            if (!errorsEnabled) {
                return;
            }
        }
        // Example: msg "" with a null throwable becomes "Unknown error message/type". msg "" with
        // a throwable uses the throwable's own message.
        if (TextUtils.isEmpty(msg) && throwable == null) {
            msg = "Unknown error message/type";
        }
        Message message = new Message();
        if (!TextUtils.isEmpty(msg)) {
            message.setMessage(msg);
        } else if (throwable != null) {
            message.setMessage(throwable.getMessage());
        }

        SentryEvent event = new SentryEvent(throwable);
        event.setLevel(SentryLevel.ERROR);
        event.setMessage(message);

        // When LiveryUtil returns an HttpDataSourceException for this throwable, its DataSpec URI
        // is set as the SegmentURL tag. A null DataSpec passes null through
        // LiveryTextUtils.emptyIfNull.
        HttpDataSource.HttpDataSourceException httpDataSourceException = LiveryUtil.getCauseOfType(throwable, HttpDataSource.HttpDataSourceException.class);
        if (httpDataSourceException != null) {
            DataSpec dataSpec = httpDataSourceException.dataSpec;
            event.setTag("SegmentURL", LiveryTextUtils.emptyIfNull(dataSpec == null ? null : dataSpec.uri));
        }

        hub.captureEvent(event);
    }

    /**
     * Public entry to the same in-place change that the options hook applies.
     */
    public static SentryEvent beforeSend(String proguardUuid, SentryEvent event, Object hint) {
        return applyProguardUuid(proguardUuid, event, hint);
    }
}
