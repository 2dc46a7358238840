/*
 * Declares an interface, contravariant in R, that exposes a Continuation<R>, accepts a Throwable
 * in q and a u0_2 in r.
 */
package jp

import cp.u0_2
import app.dispatch2.j_2
import kotlin.coroutines.Continuation

interface c_2<in R> {
    fun g(desc: hp.a_2): Any?
    fun h(op: j_2.c_2): Any?
    fun j(): Boolean
    fun m(): Boolean
    fun n(): Continuation<R>
    fun q(exception: Throwable)
    fun r(disposable: u0_2)
}
