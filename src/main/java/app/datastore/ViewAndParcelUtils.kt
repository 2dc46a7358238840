/*
 * Groups standalone helpers: view-tree lookups, an iterable tail accessor, an HTTP request key,
 * wish-result checks, logging, animator timing, a paging load decision, error-schema mappings and
 * a family of Parcel field writers. The writers share one layout: each field opens with an int
 * holding the field id in its low 16 bits and a size above them, or a 0xffff marker followed by a
 * separate size int. Variable-size payloads are written between beginObjectHeader and
 * finishObjectHeader, which back-fills the size.
 */
package app.datastore

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.s0_2
import app.config.ScriptFunction
import app.config.ScriptObject
import app.config.ScriptString
import app.config.ScriptValue
import app.paging.LoadType
import app.paging.PagingHint
import evaluation.Evaluator
import http.HttpRequest
import httputil.HttpUtil
import network.NetworkStatus
import schema.ErrorSchema
import settings.AppSettings
import telemetry.ErrorSource
import tv.garleren.livery.R
import wishlist.WishUpdateResult

public object ViewAndParcelUtils {
    /**
     * Packs fieldId into the low 16 bits and size into the high 16, so fieldId 3 and size 4 give
     * 0x00040003. A size of 65535 or more sets the high bits to the 0xffff marker and writes the
     * size as a second int. fieldId must fit in 16 bits, or it overlaps the size.
     */
    public fun writeSizeHeader(parcel: Parcel, fieldId: Int, size: Int) {
        if (size >= 65535) {
            parcel.writeInt(fieldId.toInt() or 0xffff0000.toInt())
            parcel.writeInt(size)
        } else {
            parcel.writeInt(fieldId.toInt() or (size shl 16))
        }
    }

    /**
     * Returns the first view with the given `id` found in the subtrees of [view]'s children,
     * or null if [view] is not a [ViewGroup].
     */
    public fun <T : View> findViewByIdRecursive(view: View, id: Int): T? {
        return if (view !is ViewGroup) {
            null
        } else {
            val group = view
            val childrenCount = group.childCount

            @Suppress("UNCHECKED_CAST")
            for (i in 0 until childrenCount) {
                // findViewById on a child also matches the child itself, so the first match in
                // child index order wins and the starting view is never returned.
                group.getChildAt(i).findViewById<T?>(id)?.let { return it as T }
            }
            null
        }
    }
    /**
     * Reads the view's own tag first, then climbs through parents while they are Views. It stops
     * at the first non-null owner, or returns null at a parent that is not a View.
     */
    public fun findViewTreeLifecycleOwner(view: View): LifecycleOwner? {
        var found = view.getTag(R.id.view_tree_lifecycle_owner) as LifecycleOwner?
        var parent: ViewParent? = view.parent
        while (found == null && parent is View) {
            val parentView: View = parent
            found = parentView.getTag(R.id.view_tree_lifecycle_owner) as LifecycleOwner?
            parent = parentView.parent
        }
        return found
    }
    /**
     * Lists are read by index and throw NoSuchElementException when empty. Other iterables are
     * walked to the end, and an empty one fails on the first next call.
     */
    public fun <T> lastElement(iterable: Iterable<T>): T {
        if (iterable is List) {
            val list = iterable as List<T>
            if (list.isEmpty()) throw java.util.NoSuchElementException()
            return list[list.size - 1]
        }
        val iterator = iterable.iterator()
        var last: T
        do {
            last = iterator.next()
        } while (iterator.hasNext())
        return last
    }

    /**
     * Joins method and url with a bullet. A body that is non-null and not EMPTY_BODY adds its
     * length and type, so a 12-byte body gives method•url•12•type.
     */
    public fun requestKey(request: HttpRequest): String {
        val id = request.method
        val ordinal = request.url

        val duration = request.body
        return if (duration == null || duration == HttpUtil.EMPTY_BODY) {
            "$id•$ordinal"
        } else {
            val amount = duration.contentLength()
            val unit = duration.contentType()
            "$id•$ordinal•$amount•$unit"
        }
    }

    /**
     * True only for the two failure variants.
     */
    public fun isErrorState(result: WishUpdateResult): Boolean =
        result is WishUpdateResult.AddResult.AddFailure || result is WishUpdateResult.RemoveResult.RemoveFailure


    /**
     * True only for AddSuccess and RemoveSuccess; every other variant gives false.
     */
    public fun isRetryableState(result: WishUpdateResult): Boolean =
        result is WishUpdateResult.AddResult.AddSuccess || result is WishUpdateResult.RemoveResult.RemoveSuccess

    /**
     * Logs at level 6 with no message only when the configured level is 6 or lower; a level of 7
     * drops the throwable.
     */
    public fun logThrowable(settings: AppSettings, tag: String?, throwable: Throwable) {
        if (settings.level() <= 6) {
            settings.log(tag, 6, null, throwable)
        }
    }
    /**
     * Takes the largest start delay plus duration and inserts a do-nothing ValueAnimator of that
     * length at index 0, so the set lasts at least that long. For (delay 100, duration 200) and
     * (0, 250), the filler lasts 300. The caller's list is modified.
     */
    public fun playTogetherWithMaxDuration(
        animatorSet: AnimatorSet, animators: MutableList<Animator>
    ) {
        var maxTotalDuration: Long = 0
        var i = 0
        val size = animators.size

        while (i < size) {
            val currentAnimator: Animator = animators[i]
            maxTotalDuration =
                Math.max(maxTotalDuration, currentAnimator.startDelay + currentAnimator.duration)
            i++
        }
        val testAnimator: Animator = ValueAnimator.ofInt(0, 0)
        testAnimator.setDuration(maxTotalDuration)
        animators.add(0, testAnimator)
        animatorSet.playTogether(animators)
    }

    /**
     * canonicalName is null for local and anonymous classes, and then the simple name is used.
     */
    public fun getClassName(`object`: Any): String =
        `object`::class.java.canonicalName ?: `object`::class.java.simpleName


    /**
     * Checks in order. No previous hint loads. Initial followed by access loads, while access
     * followed by initial does not. Changed first or last page offsets load. Otherwise it loads
     * only when fewer items now lie beyond the anchor, so 5 before and 3 now gives true.
     */
    public fun shouldLoad(
        pagingState: PagingHint, prevLoadState: PagingHint?, loadType: LoadType
    ): Boolean =
        if (prevLoadState == null) {
            true
        } else if (prevLoadState is PagingHint.InitialHint && pagingState is PagingHint.AccessHint) {
            true
        } else if (pagingState is PagingHint.InitialHint && prevLoadState is PagingHint.AccessHint) {
            false
        } else if (pagingState.firstPageOffset != prevLoadState.firstPageOffset || pagingState.lastPageOffset != prevLoadState.lastPageOffset) {
            true
        } else {
            prevLoadState.itemsBeyondAnchor(loadType) > pagingState.itemsBeyondAnchor(loadType)
        }
    /**
     * Convert a [NetworkStatus] object to its error connectivity representation.
     *
     * @receiver the [NetworkStatus] model to convert
     */
    public fun NetworkStatus.toErrorConnectivity(): ErrorSchema.Connectivity {
        // Only NETWORK_NOT_CONNECTED gives NOT_CONNECTED; unknown still counts as connected.
        val state = when (connectivity) {
            NetworkStatus.Type.NETWORK_NOT_CONNECTED -> ErrorSchema.Status.NOT_CONNECTED
            else -> ErrorSchema.Status.CONNECTED
        }

        val transport = when (connectivity) {
            NetworkStatus.Type.NETWORK_ETHERNET -> listOf(ErrorSchema.Interface.ETHERNET)
            NetworkStatus.Type.NETWORK_WIFI -> listOf(ErrorSchema.Interface.WIFI)
            NetworkStatus.Type.NETWORK_WIMAX -> listOf(ErrorSchema.Interface.WIMAX)
            NetworkStatus.Type.NETWORK_BLUETOOTH -> listOf(ErrorSchema.Interface.BLUETOOTH)
            // Every cellular generation and LTE collapse to CELLULAR, and a disconnected state
            // gets an empty list.
            NetworkStatus.Type.NETWORK_2_G,
            NetworkStatus.Type.NETWORK_3_G,
            NetworkStatus.Type.NETWORK_4_G,
            NetworkStatus.Type.NETWORK_5_G,
            NetworkStatus.Type.NETWORK_6_G,
            NetworkStatus.Type.NETWORK_LTE -> listOf(ErrorSchema.Interface.CELLULAR)
            NetworkStatus.Type.NETWORK_UNKNOWN -> listOf(ErrorSchema.Interface.OTHER)
            NetworkStatus.Type.NETWORK_NOT_CONNECTED -> listOf()
        }

        // Cellular details are attached when either field is present, and the other may stay null.
        val extras = if (technology == null && carrierName == null) {
            null
        } else {
            ErrorSchema.Cellular(
                technology,
                carrierName
            )
        }

        return ErrorSchema.Connectivity(
            state,
            transport,
            extras
        )
    }

    /**
     * Convert a [ErrorSource] object to its schema representation.
     *
     * @receiver The ErrorSource model to convert
     */
    public fun ErrorSource.toSchemaSource(): ErrorSchema.Source {
        // The when has no else branch, so it must name every ErrorSource value to compile.
        return when (this) {
            ErrorSource.NETWORK -> ErrorSchema.Source.NETWORK
            ErrorSource.SOURCE -> ErrorSchema.Source.SOURCE
            ErrorSource.CONSOLE -> ErrorSchema.Source.CONSOLE
            ErrorSource.LOGGER -> ErrorSchema.Source.LOGGER
            ErrorSource.AGENT -> ErrorSchema.Source.AGENT
            ErrorSource.WEBVIEW -> ErrorSchema.Source.WEBVIEW
        }
    }

    /**
     * Returns a new map with sku bound to result, replacing any earlier entry for that sku, and
     * leaves the receiver unchanged.
     */
    public fun Map<Long, WishUpdateResult>.putEntry(
        sku: Long,
        result: WishUpdateResult
    ): Map<Long, WishUpdateResult> = this + Pair(sku, result)
    /**
     * A null value writes a zero-size header only when nullable, and nothing otherwise. A present
     * value is a 4-byte int, 1 or 0.
     */
    public fun writeBoolean(parcel: Parcel, fieldId: Int, v: Boolean?, nullable: Boolean) {
        if (v == null) {
            if (nullable) {
                writeSizeHeader(parcel, fieldId, 0)
            }
            return
        }
        writeSizeHeader(parcel, fieldId, 4)
        parcel.writeInt(if (v) 1 else 0)
    }

    public fun writeBundle(parcel: Parcel, fieldId: Int, b: Bundle?, nullable: Boolean) {
        if (b == null) {
            if (nullable) {
                writeSizeHeader(parcel, fieldId, 0)
            }
            return
        }
        // The size slot reserved here is back-filled with the bundle's byte count. The same pair
        // wraps the other variable-size writers below.
        val size = beginObjectHeader(parcel, fieldId)
        parcel.writeBundle(b)
        finishObjectHeader(parcel, size)
    }

    public fun writeStrongBinder(parcel: Parcel, fieldId: Int, v: IBinder?, nullable: Boolean) {
        if (v == null) {
            if (nullable) {
                writeSizeHeader(parcel, fieldId, 0)
            }
            return
        }
        val size = beginObjectHeader(parcel, fieldId)
        parcel.writeStrongBinder(v)
        finishObjectHeader(parcel, size)
    }

    public fun writeLongArray(parcel: Parcel, fieldId: Int, v: LongArray?, nullable: Boolean) {
        if (v == null) {
            if (nullable) {
                writeSizeHeader(parcel, fieldId, 0)
            }
            return
        }
        val size = beginObjectHeader(parcel, fieldId)
        parcel.writeLongArray(v)
        finishObjectHeader(parcel, size)
    }

    public fun writeParcelable(
        parcel: Parcel, fieldId: Int, p: Parcelable?, flags: Int, nullable: Boolean
    ) {
        if (p == null) {
            if (nullable) {
                writeSizeHeader(parcel, fieldId, 0)
            }
            return
        }
        val size = beginObjectHeader(parcel, fieldId)
        p.writeToParcel(parcel, flags)
        finishObjectHeader(parcel, size)
    }

    public fun writeString(parcel: Parcel, fieldId: Int, s: String?, nullable: Boolean) {
        if (s == null) {
            if (nullable) {
                writeSizeHeader(parcel, fieldId, 0)
            }
            return
        }
        val size = beginObjectHeader(parcel, fieldId)
        parcel.writeString(s)
        finishObjectHeader(parcel, size)
    }

    public fun writeStringList(parcel: Parcel, fieldId: Int, list: List<String>?, nullable: Boolean) {
        if (list == null) {
            if (nullable) {
                writeSizeHeader(parcel, fieldId, 0)
            }
            return
        }
        val size = beginObjectHeader(parcel, fieldId)
        parcel.writeStringList(list)
        finishObjectHeader(parcel, size)
    }

    public fun <T : Parcelable?> writeParcelableArray(
        parcel: Parcel, fieldId: Int, array: Array<T?>?, flags: Int, nullable: Boolean
    ) {
        if (array == null) {
            if (nullable) {
                writeSizeHeader(parcel, fieldId, 0)
            }
            return
        }
        val size = beginObjectHeader(parcel, fieldId)
        val n: Int = array.size
        // The count comes first. Each null element is then a single 0 int, and each other element
        // is preceded by its byte length.
        parcel.writeInt(n)
        for (i in 0 until n) {
            val parcelable = array[i]
            if (parcelable == null) {
                parcel.writeInt(0)
            } else {
                writeLengthPrefixedParcelable(parcel, parcelable, flags)
            }
        }
        finishObjectHeader(parcel, size)
    }

    public fun <T : Parcelable?> writeParcelableList(
        parcel: Parcel, fieldId: Int, list: List<T?>?, nullable: Boolean
    ) {
        if (list == null) {
            if (nullable) {
                writeSizeHeader(parcel, fieldId, 0)
            }
            return
        }
        val size = beginObjectHeader(parcel, fieldId)
        val n: Int = list.size
        parcel.writeInt(n)
        for (i in 0 until n) {
            val parcelable = list[i]
            if (parcelable == null) {
                parcel.writeInt(0)
            } else {
                // Unlike the array writer, list elements always use flags 0.
                writeLengthPrefixedParcelable(parcel, parcelable, 0)
            }
        }
        finishObjectHeader(parcel, size)
    }

    /**
     * Writes the marker header and a 0 size placeholder, then returns the position after the
     * placeholder. finishObjectHeader needs that position once the payload is written.
     */
    public fun beginObjectHeader(parcel: Parcel, fieldId: Int): Int {
        parcel.writeInt(fieldId.toInt() or 0xffff0000.toInt())
        parcel.writeInt(0)
        return parcel.dataPosition()
    }

    /**
     * Calls the function named by [variable] in [scope] with the given parameters and returns its result;
     * a `hasOwnProperty` call is answered when [scope] has no member of that name.
     *
     * @param scope the object holding the function
     * @param variable the variable associated with the function name
     * @param evaluatorArray the evaluator passed to the function and used for the `hasOwnProperty` argument
     * @param parameters the parameters for the function call
     * @return a [ScriptValue] which cannot be null
     * @throws IllegalArgumentException when the member is not a function or when the requested function does not exist.
     */
    public fun callObjectFunction(
        scope: ScriptObject, variable: ScriptValue, evaluatorArray: Evaluator, parameters: List<ScriptValue>
    ): ScriptValue {
        // Any variable that is not a ScriptString makes this cast throw. A scope member named
        // hasOwnProperty takes precedence over the built-in check below.
        val object_ = variable as ScriptString

        return if (scope.has(object_.value)) {
            val variable = scope.lookup(object_.value)

            if (variable !is ScriptFunction) throw IllegalArgumentException(String.format("%s is not a function", object_.value))
            variable.call(evaluatorArray, parameters)
        } else if ("hasOwnProperty" == object_.value) {
            s0_2.t("hasOwnProperty", 1, parameters)

            // Only the first parameter is evaluated, and its string value is tested as a member
            // name of scope.
            val value = evaluatorArray.evaluate(parameters[0])

            if (scope.has(value.stringValue())) {
                ScriptValue.TRUE_VALUE
            } else {
                ScriptValue.FALSE_VALUE
            }
        } else {
            throw IllegalArgumentException(String.format("Object has no function %s", object_.value))
        }
    }

    /**
     * Reserves an int and writes the parcelable. It then seeks back, overwrites the reserved int
     * with the byte count and restores the end position. A 24-byte parcelable is preceded by 24.
     */
    public fun <T : Parcelable?> writeLengthPrefixedParcelable(
        parcel: Parcel, p: T, flags: Int
    ) {
        val lengthPos = parcel.dataPosition()
        parcel.writeInt(1)
        val start = parcel.dataPosition()
        p!!.writeToParcel(parcel, flags)
        val end = parcel.dataPosition()
        parcel.setDataPosition(lengthPos)
        parcel.writeInt(end - start)
        parcel.setDataPosition(end)
    }

    /**
     * start - 4 is the placeholder slot, and the size excludes the header. With start 8 and end
     * 20, it writes 12 at position 4 and returns to 20.
     */
    public fun finishObjectHeader(parcel: Parcel, start: Int) {
        val end = parcel.dataPosition()
        val size = end - start
        parcel.setDataPosition(start - 4)
        parcel.writeInt(size)
        parcel.setDataPosition(end)
    }
}
