/*
 * One class acts as several separate components, and the constructor picks which one. It can be an
 * asset-pack session updater driven by Bundles, a lookup of pack names to sessions, a set of
 * factories that build extraction objects from Providers, a map keyed by object identity, a
 * progress callback, or a stack-trace trimmer. Each constructor sets kind and number and stores
 * its two arguments in first and second. call(), notifyProgress() and transformStackTrace() then
 * cast those fields back to the types that the kind implies. For session updates, a number-0 task
 * only decides whether a Bundle should be reported, while a number-1 task writes the Bundle into
 * SessionManager.sessions.
 */
package assetpack.state

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.s0_2

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity

import logging.WireReader

import app.resources.ScreenTracker

import app.dispatch3.Dispatcher

import app.builtins.StackTraceFilter

import assetpack.session.CancelTask
import assetpack.session.ChunkFile
import assetpack.session.ChunkState
import assetpack.session.ContextProvider
import assetpack.session.ExtractionConfig
import assetpack.session.ExtractionResult
import assetpack.session.ExtractionSink
import assetpack.session.ExtractionSpec
import assetpack.session.Extractor
import assetpack.session.ExtractorTask
import assetpack.session.PackState
import assetpack.session.PackStatus
import assetpack.session.SessionCallable
import assetpack.session.SessionManager
import assetpack.session.SessionState
import assetpack.session.ShopScreenContent
import assetpack.session.Verifier

import inject.ExtractionRouting
import inject.Provider

import stacktrace.StackTraceTransformer

import sync.Guard

import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.Objects

import org.json.JSONObject

// Shared holder whose behaviour is selected by [kind]; [number] picks the variant within a kind
// or holds its integer argument.
class AssetPackTask : Guard.ProgressNotifier,
    SessionCallable,
    Provider,
    StackTraceTransformer {
    /**
     * Constructors use 0 and 1 for identity storage, 2 for the progress callback, 3 for JSON
     * application info, 5 for session updates, 6 for pack lookups, 7 for provider factories and 8
     * for stack-trace trimming. call() handles only 5 and 6 itself and sends every other kind to
     * its factory branch.
     */
    @JvmField
    var kind: Int = 0
    /**
     * Primary payload: a SessionManager, a Provider, a Dispatcher, the application name or the
     * transformer array. For the map kinds it holds the key array, ordered by identity hash.
     */
    @JvmField
    var first: Any? = null
    /**
     * Secondary payload: the update Bundle, the pack-name list, the other Provider, the
     * ScreenTracker, the version string or the StackTraceFilter. For the map kinds it holds the
     * value array that runs parallel to the keys.
     */
    @JvmField
    var second: Any? = null
    /**
     * Besides the variant, this holds the live entry count of the map, maxPlayers for kind 3, the
     * progress code for kind 2 and the frame limit for kind 8.
     */
    @JvmField
    var number: Int = 0

    /**
     * Builds the check-only session task: call() answers whether the Bundle should be reported and
     * changes no session.
     */
    constructor(sessionManager: SessionManager?, pending: Bundle?) {
        this.kind = 5
        this.number = 0
        this.first = sessionManager
        this.second = pending
    }

    override fun call(): Any? {
        when (this.kind) {
            5 -> {
                // Result of both session branches: true means the Bundle should reach listeners.
                var notifyProgress: Boolean
                if (this.number != 0) {
                    val sessionManager = this.first as SessionManager
                    val pending = this.second as Bundle
                    val sessionId: Int = pending.getInt("session_id")
                    // getInt returns 0 when the key is absent, so a Bundle without a session id
                    // records nothing and returns false here.
                    if (sessionId == 0) {
                        notifyProgress = false
                        return notifyProgress
                    } else {
                        // Unknown session: the whole pack state is rebuilt from the Bundle.
                        // Per-pack keys are composed by WireReader from a field name and the pack
                        // name, and per-slice keys also include the slice id.
                        if (!sessionManager.sessions.containsKey(sessionId)) {
                            val packName: String = SessionManager.packNameOf(pending)
                            val version: Long = pending.getLong(WireReader.joinWithColon("pack_version", packName))
                            val status: Int = pending.getInt(WireReader.joinWithColon("status", packName))
                            val totalBytesToDownload: Long = pending.getLong(WireReader.joinWithColon("total_bytes_to_download", packName))
                            val sliceIds: List<String>? = pending.getStringArrayList(WireReader.joinWithColon("slice_ids", packName))
                            val chunks = ArrayList<ChunkState>()
                            // A missing slice list gives a pack with no chunks.
                            for (sliceId in sliceIds ?: Collections.emptyList<String>()) {
                                val intents: List<Intent?>? = pending.getParcelableArrayList<Intent>(WireReader.joinWithColons("chunk_intents", packName, sliceId))
                                val parcelableArrayList: List<Intent?> = intents ?: Collections.emptyList<Intent?>()
                                val files = ArrayList<ChunkFile>()
                                for (intent in parcelableArrayList) {
                                    // Each file only records whether its intent slot was non-null,
                                    // and the number of files equals the size of the intent list.
                                    files.add(ChunkFile(intent != null))
                                }
                                val sha256 = pending.getString(WireReader.joinWithColons("uncompressed_hash_sha256", packName, sliceId))
                                val uncompressedSize: Long = pending.getLong(WireReader.joinWithColons("uncompressed_size", packName, sliceId))
                                val patchFormat: Int = pending.getInt(WireReader.joinWithColons("patch_format", packName, sliceId), 0)
                                val chunk: ChunkState
                                // A nonzero patch_format wins and compression is stored as 0. For
                                // example, patch_format 2 gives ChunkState(..., 0, 2) even when
                                // compression_format is present.
                                if (patchFormat != 0) {
                                    chunk = ChunkState(sliceId, sha256, uncompressedSize, files, 0, patchFormat)
                                } else {
                                    val compressionFormat: Int = pending.getInt(WireReader.joinWithColons("compression_format", packName, sliceId), 0)
                                    chunk = ChunkState(sliceId, sha256, uncompressedSize, files, compressionFormat, 0)
                                }
                                chunks.add(chunk)
                            }
                            val packState = PackState(packName, version, status, totalBytesToDownload, chunks)
                            val sessionState = SessionState(sessionId, pending.getInt("app_version_code"), packState)
                            sessionManager.sessions.put(sessionId, sessionState)
                            notifyProgress = true
                            return notifyProgress
                        }
                        val session: SessionState = sessionManager.sessionFor(sessionId)
                        val status: Int = pending.getInt(WireReader.joinWithColon("status", session.pack.packName))
                        // On a stale update the recorded status is kept and the backend is asked
                        // again to act on it: cancel for 4, complete for 5, removePacks for 6, and
                        // nothing for any other status.
                        if (PackStatus.isStale(session.pack.status, status)) {
                            SessionManager.logger.log(3, "Found stale update for session %s with status %d.", arrayOf<Any?>(sessionId, session.pack.status))
                            val pack = session.pack
                            val packName: String = pack.packName
                            val packStatus: Int = pack.status
                            if (packStatus != 4) {
                                if (packStatus != 5) {
                                    if (packStatus == 6) {
                                        sessionManager.backend.call().removePacks(Arrays.asList(packName))
                                    }
                                } else {
                                    sessionManager.backend.call().complete(sessionId)
                                }
                            } else {
                                sessionManager.backend.call().cancel(sessionId, packName)
                            }
                            notifyProgress = true
                            return notifyProgress
                        }
                        // A non-stale incoming status replaces the recorded one before the
                        // final-state check.
                        session.pack.status = status
                        // A final status drops both the session and its packStore entry, and chunk
                        // intents in this Bundle are then ignored.
                        if (PackStatus.isFinal(status)) {
                            sessionManager.removeSession(sessionId)
                            sessionManager.packStore.removePack(session.pack.packName)
                            notifyProgress = true
                            return notifyProgress
                        }
                        // For an ongoing session, a file is marked as having data when the intent
                        // at the same index carries a data URI. Index i is used on both lists, so
                        // the Bundle list must not be longer than chunk.files. Flags are only ever
                        // set, never cleared.
                        for (chunk in session.pack.chunks) {
                            val intents: List<Intent?>? = pending.getParcelableArrayList<Intent>(WireReader.joinWithColons("chunk_intents", session.pack.packName, chunk.sliceId))
                            if (intents != null) {
                                var i: Int = 0
                                while (i < intents.size) {
                                    val intent: Intent? = intents.get(i)
                                    if (intent != null && intent.data != null) {
                                        chunk.files.get(i).hasData = true
                                    }
                                    i++
                                }
                            }
                        }
                    }
                    notifyProgress = true
                } else {
                    // Check-only path: a known session already in status 6 suppresses the report.
                    // Otherwise the report goes out unless the incoming status is stale. Unknown
                    // sessions, and a session id of 0, are reported here, unlike in the apply
                    // path.
                    val sessionManager = this.first as SessionManager
                    val pending = this.second as Bundle
                    val sessionId: Int = pending.getInt("session_id")
                    if (sessionId != 0) {
                        if (sessionManager.sessions.containsKey(sessionId)) {
                            val sessionState = sessionManager.sessions.get(sessionId)!!
                            if (sessionState.pack.status == 6) {
                                return false
                            }
                            // The status key is built from the pack name in the Bundle, not the
                            // one stored in the session.
                            val status: Int = pending.getInt(WireReader.joinWithColon("status", SessionManager.packNameOf(pending)))
                            notifyProgress = !PackStatus.isStale(sessionState.pack.status, status)
                            return notifyProgress
                        }
                    }
                    notifyProgress = true
                }
                return notifyProgress
            }
            6 -> {
                val map: HashMap<Any?, Any?>
                // For each requested pack name this keeps the session with the largest sessionId,
                // and names with no session stay out of the map. For example, sessions 3 and 7 for
                // pack "a" leave only 7. The -1 stands for "no entry yet".
                if (this.number != 0) {
                    val sessionManager = this.first as SessionManager
                    val list = this.second as List<*>
                    map = HashMap()
                    for (sessionState in sessionManager.sessions.values) {
                        val packName = sessionState.pack.packName
                        if (list.contains(packName)) {
                            val existing = map.get(packName) as SessionState?
                            if ((if (existing == null) -1 else existing.sessionId) < sessionState.sessionId) {
                                map.put(packName, sessionState)
                            }
                        }
                    }
                } else {
                    // Runs the newest-session lookup through runLocked, then maps each pack name
                    // to a status: 8 when it has no session, otherwise the session's status after
                    // any cancellation.
                    val sessionManager = this.first as SessionManager
                    val list = this.second as List<*>
                    val sessions = sessionManager.runLocked(AssetPackTask(sessionManager, list)) as Map<*, *>
                    map = HashMap()
                    for (packName in list as List<String>) {
                        val sessionState = sessions.get(packName) as SessionState?
                        val status: Int
                        if (sessionState == null) {
                            status = 8
                        } else {
                            // Status 6 is written before CancelTask is queued and the pack is
                            // removed. If ShopScreenContent is thrown the failure is only logged,
                            // and the status read below is still 6.
                            if (PackStatus.isCancellable(sessionState.pack.status)) {
                                try {
                                    sessionState.pack.status = 6
                                    sessionManager.executor.call().execute(CancelTask(sessionManager, sessionState))
                                    sessionManager.packStore.removePack(packName)
                                } catch (e: ShopScreenContent) {
                                    SessionManager.logger.log(4, "Session %d with pack %s does not exist, no need to cancel.", arrayOf<Any?>(sessionState.sessionId, packName))
                                }
                            }
                            status = sessionState.pack.status
                        }
                        map.put(packName, status)
                    }
                }
                return map
            }
            else -> {
                // Factory branch: number 0 returns a provided ExtractionResult after configuring
                // components, 1 builds an ExtractorTask, 2 a Verifier, 3 an Extractor, and any
                // other value an ExtractionSink.
                val variant = this.number
                val result: Any?
                if (variant != 0) {
                    if (variant != 1) {
                        if (variant != 2) {
                            if (variant != 3) {
                                // This variant's constructor stores the extractor provider in
                                // second and the routing source in first, crosswise to variants 2
                                // and 3.
                                val extractor = (this.second as Provider).call()
                                val routing = ExtractionRouting.wrap(this.first as Provider)
                                result = ExtractionSink(extractor as Extractor?, routing)
                            } else {
                                val context: Context = (this.first as ContextProvider).call()
                                val config = (this.second as Provider).call()
                                result = Extractor(context, config as ExtractionConfig?)
                            }
                        } else {
                            val context: Context = (this.first as ContextProvider).call()
                            val spec = (this.second as Provider).call()
                            result = Verifier(context, spec as ExtractionSpec?)
                        }
                    } else {
                        // Variant 1 also stores its arguments crosswise: the context provider sits
                        // in second.
                        val context: Context = (this.second as ContextProvider).call()
                        val extractor = (this.first as Provider).call()
                        result = ExtractorTask(context, extractor as Extractor?)
                    }
                } else {
                    // The provided value is fetched first, and all three PackageManager component
                    // calls run before the null check, so they happen even when the result is
                    // null.
                    val provided = (this.first as Provider).call()
                    val context: Context = (this.second as ContextProvider).call()
                    val extractionResult = provided as ExtractionResult?
                    s0_2.g(context.packageManager,
                        ComponentName(context.packageName,
                            "com.google.android.play.core.assetpacks.AssetPackExtractionService"), 4)
                    s0_2.g(context.packageManager,
                        ComponentName(context.packageName,
                            "com.google.android.play.core.assetpacks.ExtractionForegroundService"), 4)
                    // Reading the static field initialises the activity class.
                    val dialogField = PlayCoreDialogWrapperActivity.b
                    s0_2.g(context.packageManager,
                        ComponentName(context.packageName,
                            "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), 1)
                    // A null result throws NullPointerException with this message instead of being
                    // returned.
                    Objects.requireNonNull(extractionResult, "Cannot return null from a non-@Nullable @Provides method")
                    result = extractionResult
                }
                return result
            }
        }
    }

    /**
     * Binary search over the first number keys, which are kept ordered by System.identityHashCode.
     * It returns the index of the identical instance, or -(insertion point + 1) when absent, as
     * Arrays.binarySearch does. Equal but distinct objects count as different keys.
     */
    fun indexOfIdentity(key: Any?): Int {
        var lo = 0
        var hi = this.number - 1
        val targetHash = System.identityHashCode(key)
        val keys = this.first as Array<Any?>
        while (lo <= hi) {
            val mid = (lo + hi) ushr 1
            val midKey = keys[mid]
            val cmp = System.identityHashCode(midKey) - targetHash
            if (cmp < 0) {
                lo = mid + 1
                continue
            }
            if (cmp > 0) {
                hi = mid - 1
                continue
            }
            // Found equal hash. Walk outward as long as hashes match,
            // looking for an identity-equal element.
            return if (midKey === key) mid else scanIdentityRun(mid, key, targetHash)
        }
        // For example, with key hashes [10, 30] and a target hash of 20, lo ends at 1 and -2 is
        // returned.
        return -(lo + 1)
    }

    /**
     * Distinct objects can share an identity hash, so the run of equal hashes around start is
     * searched in both directions for the exact instance. When the key is absent, the insertion
     * point lies just past the run. For example, hashes [10, 20, 20, 30] with a new hash-20 key
     * and start 1: the left scan stops at 0, the right scan stops at 3, and -4 is returned.
     */
    fun scanIdentityRun(start: Int, key: Any?, targetHash: Int): Int {
        val keys = this.first as Array<Any?>
        // Walk left
        var i = start - 1
        while (i >= 0 && System.identityHashCode(keys[i]) == targetHash &&
            keys[i] !== key) i--
        if (i >= 0 && keys[i] === key) return i
        // Walk right
        var j = start + 1
        val size = this.number
        while (j < size && System.identityHashCode(keys[j]) == targetHash &&
            keys[j] !== key) j++
        if (j < size) return if (keys[j] === key) j else -(j + 1)
        // The run reaches the last used slot, so the new key goes at the end.
        return -(size + 1)
    }

    /**
     * Returns the value at the matching index of the parallel array. An absent key and a stored
     * null both give null.
     */
    fun getValue(key: Any): Any? {
        val index = indexOfIdentity(key)
        return if (index >= 0) (this.second as Array<Any?>)[index] else null
    }

    /**
     * When an identical key already exists, its value is overwritten in place and the entry count
     * stays the same.
     */
    fun putValue(key: Any?, value: Any?) {
        val index = indexOfIdentity(key)
        if (index >= 0) {
            (this.second as Array<Any?>)[index] = value
            return
        }

        val insertion = -(index + 1)
        val size = this.number

        // Insert key into sorted key array.
        val oldKeys = this.first as Array<Any?>
        // A full key array makes both arrays double. For example, four entries in capacity 4 with
        // an insertion at 3 allocate 8 slots, move slot 3 to 4, copy slots 0 to 2, place the key
        // at 3 and raise number to 5.
        val growKeys = size == oldKeys.size
        val newKeys = if (growKeys) arrayOfNulls<Any?>(size * 2) else oldKeys
        // Move the tail one slot right.
        oldKeys.copyInto(newKeys, insertion + 1, insertion, size)
        if (growKeys) {
            // Copy the head.
            (this.first as Array<Any?>).copyInto(destination = newKeys, endIndex = insertion)
        }
        newKeys[insertion] = key
        this.first = newKeys

        // Mirror the same insertion for values.
        val oldValues = this.second as Array<Any?>
        // number is not yet incremented, so this equals size * 2 and the value array keeps the
        // same length as the key array.
        val newValues = if (growKeys) arrayOfNulls<Any?>(this.number * 2) else oldValues
        oldValues.copyInto(newValues, insertion + 1, insertion, this.number)
        if (growKeys) {
            oldValues.copyInto(destination = newValues, endIndex = insertion)
        }
        newValues[insertion] = value
        this.second = newValues
        this.number++
    }

    /**
     * Kind 2 callback: it forwards the tracker and code + 1 to the dispatcher's progress, so a
     * task built with code 0 reports 1. It always returns null.
     */
    override fun notifyProgress(): Any? {
        (this.first as Dispatcher).progress.update(this.second as ScreenTracker, this.number + 1)
        return null
    }

    /**
     * The ByteArray only selects this overload and is not stored. number 1 makes call() write the
     * Bundle into the session table.
     */
    constructor(sessionManager: SessionManager?, pending: Bundle?, marker: ByteArray?) {
        this.kind = 5
        this.number = 1
        this.first = sessionManager
        this.second = pending
    }

    /**
     * Lookup task: call() answers with the newest SessionState for each requested pack name.
     */
    constructor(sessionManager: SessionManager?, packNames: List<*>?) {
        this.kind = 6
        this.number = 1
        this.first = sessionManager
        this.second = packNames
    }

    constructor(resultProvider: Provider?, contextProvider: Provider?) {
        this.kind = 7
        this.number = 0
        this.first = resultProvider
        this.second = contextProvider
    }

    /**
     * Array-typed markers only pick the overload. Variants 1 and 4 store their arguments crosswise
     * so that call() finds them in the slots it reads.
     */
    constructor(contextProvider: Provider?, extractorProvider: Provider?, marker: ByteArray?) {
        this.kind = 7
        this.number = 1
        this.second = contextProvider
        this.first = extractorProvider
    }

    constructor(contextProvider: Provider?, specProvider: Provider?, marker: CharArray?) {
        this.kind = 7
        this.number = 2
        this.first = contextProvider
        this.second = specProvider
    }

    constructor(extractorProvider: Provider?, routingSource: Provider?, marker: IntArray?) {
        this.kind = 7
        this.number = 4
        this.second = extractorProvider
        this.first = routingSource
    }

    constructor(contextProvider: Provider?, configProvider: Provider?, marker: ShortArray?) {
        this.kind = 7
        this.number = 3
        this.first = contextProvider
        this.second = configProvider
    }

    /**
     * Progress-callback task used by notifyProgress(); code is kept in number.
     */
    constructor(dispatcher: Dispatcher?, appContext: ScreenTracker?, code: Int) {
        this.kind = 2
        this.first = dispatcher
        this.second = appContext
        this.number = code
    }

    /**
     * Missing keys fall back to the optString and optInt defaults instead of throwing.
     */
    constructor(parser: JSONObject) : this(
        parser.optString("applicationName"),
        parser.optInt("maxPlayers"),
        parser.optString("version"))

    constructor(applicationName: String?, maxPlayers: Int, version: String?) {
        this.kind = 3
        this.first = applicationName
        this.number = maxPlayers
        this.second = version
    }

    /**
     * Identity map with parallel key and value arrays of the given capacity and no entries;
     * putValue doubles both when full.
     */
    constructor(capacity: Int = 16) {
        this.kind = 1
        this.first = arrayOfNulls<Any?>(capacity)
        this.second = arrayOfNulls<Any?>(capacity)
    }

    /**
     * Traces of at most number frames are returned unchanged. Otherwise the transformers run in
     * array order, each given the original trace e, and the loop stops once a result fits. For
     * example, with a limit of 50, an 80-frame trace and a first transformer returning 40 frames,
     * those 40 come back. A result still over the limit goes to the StackTraceFilter.
     */
    override fun transformStackTrace(e: Array<StackTraceElement>): Array<StackTraceElement> {
        if (e.size <= this.number) {
            return e
        }

        var current = e
        val transformers = this.first as Array<StackTraceTransformer>
        for (transformer in transformers) {
            if (current.size <= this.number) break
            current = transformer.transformStackTrace(e)
        }
        return if (current.size > this.number) {
            (this.second as StackTraceFilter).filter(current)
        } else current
    }

    /**
     * Starts with four object slots, a four-slot IntArray and no entries.
     */
    constructor() {
        this.kind = 0
        this.first = arrayOfNulls<Any?>(4)
        this.second = IntArray(4)
    }

    /**
     * The filter is built with maxDepth and 2 and applies only when the transformers leave more
     * than maxDepth frames.
     */
    constructor(maxDepth: Int, transformers: Array<StackTraceTransformer>?) {
        this.kind = 8
        this.number = maxDepth
        this.first = transformers
        this.second = StackTraceFilter(maxDepth, 2)
    }
}
