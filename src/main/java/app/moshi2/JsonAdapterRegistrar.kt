/*
 * Lets an implementation add its adapters or factories to a shared Moshi.Builder.
 */
package app.moshi2

import com.squareup.moshi.Moshi

interface JsonAdapterRegistrar {
    fun register(builder: Moshi.Builder)
}
