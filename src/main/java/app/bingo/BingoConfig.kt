/*
 * Supplies CacheConfig values from Firebase Remote Config. At construction it sets fetch settings
 * and in-app defaults, then starts fetch-and-activate in the background. Each getter reads the
 * active value at call time, so results can change once activation completes.
 */
package app.bingo

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import app.datasource.CacheConfig
import java.time.Duration
import timber.log.Timber

class BingoConfig : CacheConfig {
    val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig.apply {
        setConfigSettingsAsync(remoteConfigSettings {
            // The interval is in seconds, so fetches reach the server at most once an hour.
            minimumFetchIntervalInSeconds = 3600
        })

        // In-app defaults
        setDefaultsAsync(
            mapOf(
                "bingo_warmup" to 0L,
                "global_supported_countries" to "AS,AT,AU,BE,BR,CA,CH,DE,DK,EE,ES,FI,FO,FR,GB,GL,GR,HK,HU,IE,IS,IT,JP,LT,LU,LV,NL,NO,NZ,PL,PT,RU,SE,SG,SI,SK,TR,US",
                "bingo_countries" to "DK,FO,GL,IS,DE,AT,CH,US,AU,BR,CA,HK,JP,NZ,RU,SG,EE,GR,HU,IE,LV,LT,PT,SK,SI,TR,UK,GB",
            )
        )

        // Runs asynchronously, so getters return defaults or earlier activated values until it
        // completes.
        fetchAndActivate()
            .addOnCompleteListener { task ->
                logger().d("Config params updated: ${task.isSuccessful}")
            }

        // Runs right after the fetch starts, so it logs the values active at that moment.
        logger().i(all.entries.joinToString(", \n") { "${it.key}: ${it.value.asString()}" })
    }
    /**
     * Case is kept here, while allowed hosts are lowercased.
     */
    override fun getBlockedHosts(): List<String> =
        remoteConfig.getString("bingo_countries").split(",").map { it.trim() }

    override fun getAllowedHosts(): List<String> =
        remoteConfig.getString("global_supported_countries").split(",").map { it.lowercase().trim() }

    /**
     * The value is read as seconds, and the default 0 gives a zero duration.
     */
    override fun getCacheTimeout(): Duration = Duration.ofSeconds(remoteConfig.getLong("bingo_warmup"))

    fun logger(): Timber.Tree = Timber.tag("Config")
}
