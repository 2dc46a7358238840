package app.data.fetch

import app.loadmode.LoadMode
import fp.f_2
import v9.m_2
import v9.q_2
import v9.r_2

/**
 * Streams a value from the store with the given [LoadMode].
 * @return the flow producing the requested value
 */
fun <KEY : Any, OUTPUT : Any> m_2<KEY, OUTPUT>.fetchWithRefreshMode(
    query: KEY,
    refreshMode: LoadMode
): f_2<r_2<OUTPUT>> {
    // Cache and Refresh differ only in the boolean passed; Fresh uses a different call with no
    // flag.
    return when (refreshMode) {
        LoadMode.Cache -> b(q_2.d.a(query, false))
        LoadMode.Refresh -> b(q_2.d.a(query, true))
        LoadMode.Fresh -> b(q_2.d.b(query))
    }
}
