// Stand-ins for the internals of Firebase Crashlytics (firebase-crashlytics 17.x,
// com.google.firebase.crashlytics.internal.*) that the app's code reaches into:
// app.analytics.MultiTask (the Analytics breadcrumb receiver, the completion of a report send, the
// settings parser) and analytics.CrashlyticsLogger (user id and custom keys). firebase-crashlytics
// is not on the class path, and the members these callers read are private there, so these classes
// carry them under the library's names as public members; only the members the callers use exist.
// Nothing leaves the process and nothing is written to disk: the session log (breadcrumbs), the
// user id and the custom keys that Crashlytics would write to its session files are kept in memory
// by CrashlyticsController; no crash report is made or sent.
package stubs.crashlytics

import android.content.Context
import app.files.EventFiles
import org.json.JSONObject
import java.util.ArrayDeque
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** The Crashlytics entry point; one instance per process, without an app context. */
class FirebaseCrashlytics private constructor(@JvmField val core: CrashlyticsCore) {
    companion object {
        private val instance = FirebaseCrashlytics(CrashlyticsCore(CrashlyticsController(null)))

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}

/** Log timestamps are counted from startTime, the moment this core was made. */
class CrashlyticsCore(@JvmField val controller: CrashlyticsController) {
    @JvmField
    val startTime: Long = System.currentTimeMillis()
}

/** Runs the controller's writes one after another on a single background thread. */
class CrashlyticsBackgroundWorker {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "Crashlytics Exception Handler").apply { isDaemon = true }
    }

    fun <T> submit(callable: Callable<T>): Future<T> = executor.submit(callable)
}

class CrashlyticsController(@JvmField val context: Context?) {
    @JvmField
    val userMetadata = UserMetadata()

    @JvmField
    val backgroundWorker = CrashlyticsBackgroundWorker()

    private val logLines = ArrayDeque<String>()
    private var logSize = 0

    @Volatile
    var cachedUserId: String? = null
        private set

    @Volatile
    var cachedKeys: Map<String, String> = emptyMap()
        private set

    /** The session log, oldest line first. */
    val log: List<String>
        get() = synchronized(logLines) { ArrayList(logLines) }

    /**
     * One line "timestamp message" with line breaks turned into spaces; the oldest lines go once
     * the log holds more than 64 KB of text.
     */
    internal fun writeToLog(timestamp: Long, msg: String) {
        val line = String.format(Locale.US, "%d %s", timestamp, msg.replace('\r', ' ').replace('\n', ' '))
        synchronized(logLines) {
            logLines.addLast(line)
            logSize += line.length
            while (logSize > MAX_LOG_SIZE && logLines.isNotEmpty()) {
                logSize -= logLines.removeFirst().length
            }
        }
    }

    internal fun writeUserData(userMetadata: UserMetadata) {
        cachedUserId = userMetadata.userId
    }

    internal fun writeKeyData(keys: Map<String, String>) {
        cachedKeys = HashMap(keys)
    }

    private companion object {
        const val MAX_LOG_SIZE = 65536
    }
}

/** The task CrashlyticsController.writeToLog submits. */
class WriteToLogTask(
    private val controller: CrashlyticsController,
    private val timestamp: Long,
    private val msg: String,
) : Callable<Void?> {
    override fun call(): Void? {
        controller.writeToLog(timestamp, msg)
        return null
    }
}

/** The task that keeps the user id of userMetadata for the session (cacheUserData). */
class CacheUserDataTask(
    private val controller: CrashlyticsController,
    private val userMetadata: UserMetadata,
) : Callable<Void?> {
    override fun call(): Void? {
        controller.writeUserData(userMetadata)
        return null
    }
}

/** The task that keeps a snapshot of the custom keys for the session (cacheKeyData). */
class CacheKeyDataTask(
    private val controller: CrashlyticsController,
    private val keys: Map<String, String>,
) : Callable<Void?> {
    override fun call(): Void? {
        controller.writeKeyData(keys)
        return null
    }
}

class UserMetadata {
    @JvmField
    @Volatile
    var userId: String? = null

    @JvmField
    val customKeys: MutableMap<String, String> = ConcurrentHashMap()

    /**
     * Keys and values are trimmed and cut to 1024 characters; a null value is stored as "". Past 64
     * keys, new keys are dropped. A null key throws IllegalArgumentException.
     */
    fun setCustomKey(key: String?, value: String?) {
        if (key == null) {
            throw IllegalArgumentException("Custom attribute key must not be null.")
        }
        val sanitizedKey = sanitizeAttribute(key)!!
        if (customKeys.size < MAX_ATTRIBUTES || customKeys.containsKey(sanitizedKey)) {
            customKeys[sanitizedKey] = if (value == null) "" else sanitizeAttribute(value)!!
        }
    }

    companion object {
        private const val MAX_ATTRIBUTES = 64
        private const val MAX_ATTRIBUTE_SIZE = 1024

        @JvmStatic
        fun sanitizeAttribute(input: String?): String? {
            val trimmed = input?.trim() ?: return null
            return if (trimmed.length > MAX_ATTRIBUTE_SIZE) trimmed.substring(0, MAX_ATTRIBUTE_SIZE) else trimmed
        }
    }
}

/** Reports the coordinator hands to DataTransport are kept as files in reportPersistence. */
class SessionReportingCoordinator(@JvmField val reportPersistence: EventFiles)

/** A finalized report, identified by the id of its session. */
class CrashlyticsReportWithSessionId(val sessionId: String)

fun interface CurrentTimeProvider {
    fun getCurrentTimeMillis(): Long
}

/** Crashlytics settings as the settings service sends them (only the fields read here). */
class SettingsData(
    @JvmField val expiresAtMillis: Long,
    @JvmField val settingsVersion: Int,
    @JvmField val cacheDuration: Int,
    @JvmField val maxCustomExceptionEvents: Int,
    @JvmField val collectReports: Boolean,
)

interface SettingsJsonTransform {
    fun buildFromJson(currentTimeProvider: CurrentTimeProvider, json: JSONObject): SettingsData
}

/** Settings versions other than 3: the "session" object is required. */
class DefaultSettingsJsonTransform : SettingsJsonTransform {
    override fun buildFromJson(currentTimeProvider: CurrentTimeProvider, json: JSONObject): SettingsData {
        val cacheDuration = json.optInt("cache_duration", 3600)
        val session = json.getJSONObject("session")
        return SettingsData(
            expiresAt(currentTimeProvider, cacheDuration, json),
            json.optInt("settings_version", 0),
            cacheDuration,
            session.optInt("max_custom_exception_events", 8),
            json.getJSONObject("features").optBoolean("collect_reports", true),
        )
    }
}

/** Settings version 3: it has no "session" object, so the session limits keep their defaults. */
class SettingsV3JsonTransform : SettingsJsonTransform {
    override fun buildFromJson(currentTimeProvider: CurrentTimeProvider, json: JSONObject): SettingsData {
        val cacheDuration = json.optInt("cache_duration", 3600)
        return SettingsData(
            expiresAt(currentTimeProvider, cacheDuration, json),
            json.optInt("settings_version", 0),
            cacheDuration,
            8,
            json.getJSONObject("features").optBoolean("collect_reports", true),
        )
    }
}

/** "expires_at" when the settings carry it, else cacheDuration seconds from now. */
private fun expiresAt(currentTimeProvider: CurrentTimeProvider, cacheDuration: Int, json: JSONObject): Long =
    if (json.has("expires_at")) json.optLong("expires_at")
    else currentTimeProvider.getCurrentTimeMillis() + cacheDuration * 1000L
