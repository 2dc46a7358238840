/*
 * Supplies a cache lifetime as a Duration, plus lists of allowed and blocked hosts.
 */
package app.datasource

import java.time.Duration

interface CacheConfig {

    fun getCacheTimeout(): Duration

    fun getAllowedHosts(): List<String>

    fun getBlockedHosts(): List<String>
}
