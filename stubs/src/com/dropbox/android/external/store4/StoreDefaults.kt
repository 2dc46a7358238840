// Not store4's own file. store4 4.0.5, the library's last release, builds its defaults with
// Duration.hours(Int), which Kotlin 2's standard library no longer has, so the library's
// StoreDefaults fails to load and every StoreBuilder with it. This class takes its place (the
// build's own classes come before the libraries on the class path) with the same members, built
// with today's Duration API: entries live for a day, and a cache holds a hundred of them.
package com.dropbox.android.external.store4

import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours

@OptIn(kotlin.time.ExperimentalTime::class)
object StoreDefaults {
    val cacheTTL: Duration = 24.hours

    val cacheSize: Long = 100

    val memoryPolicy: MemoryPolicy<Any, Any> =
        MemoryPolicy.builder<Any, Any>().setMaxSize(cacheSize).setExpireAfterWrite(cacheTTL).build()
}
