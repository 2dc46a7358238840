/*
 * Email or country-plus-phone login. readableType maps each case to a lowercase label, e.g. Phone
 * gives "phone".
 */
package com.alrovex.client.domain.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
sealed class LoginType: Serializable {
    val readableType: String
        get() = when(this) {
            is Email -> "email"
            is Phone -> "phone"
        }

    data class Email(val email: String): LoginType()
    data class Phone(val country: Country, val phone: String): LoginType()
}
