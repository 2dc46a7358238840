/*
 * Adds two Moshi adapters to a builder: one that picks a credentials subtype, and one that reads
 * and writes LocalDateTime.
 */
package app.json

import app.moshi.LocalDateTimeAdapter
import app.format.ZonedTimestampFormat
import app.moshi2.JsonAdapterRegistrar
import com.alrovex.client.common.api.dto.user.UserCredentialsDto
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import java.time.LocalDateTime

internal class JsonAdapterConfig : JsonAdapterRegistrar {
    override fun register(builder: Moshi.Builder) {
        with (builder) {
            // The JSON "type" field selects the subtype, with "email" mapping to Email and "phone"
            // mapping to Phone.
            add(
                PolymorphicJsonAdapterFactory.of(UserCredentialsDto::class.java, "type")
                    .withSubtype(UserCredentialsDto.Email::class.java, "email")
                    .withSubtype(UserCredentialsDto.Phone::class.java, "phone")
            )
            // nullSafe makes a JSON null become a null LocalDateTime without calling the wrapped
            // adapter.
            add(LocalDateTime::class.java, LocalDateTimeAdapter(ZonedTimestampFormat()).nullSafe())
        }
    }
}
