/*
 * Resumes animateToPageSkip after a suspension, using savedObject, savedInt and savedFloat. The
 * file-level suppression lets it subclass the library-internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pager

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of `animateToPageSkip()`, holding its locals, result and label across suspension points.
 */
internal class AnimateToPageSkipContinuation(
    private val pagerState: PagerState,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    @JvmField
    var savedObject: Any? = null
    @JvmField
    var savedInt = 0
    @JvmField
    var savedFloat = 0f
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        result = `$result`.value
        // The high bit marks this as a resumption rather than a fresh call, so animateToPageSkip
        // reads its state from this object.
        label = label or Int.MIN_VALUE
        return pagerState.animateToPageSkip(0, 0f, null, 0f, this)
    }
}
