/*
 * Bundles the sources, separator, executor, mapper and combiner that ConsentController uses to
 * build its delegate.
 */
package app.consent

import java.util.concurrent.ExecutorService

class ConsentFlowConfig<T : Any>(
    val pendingSource: p7.c_2,
    val grantedSource: p7.c_2,
    val dataSource: s7.g_2<T>,
    val separator: CharSequence,
    val executor: ExecutorService,
    val mapper: h8.a_2<T>,
    val combiner: (p7.c_2, s7.g_2<T>, CharSequence) -> p7.e_2<T>
)
