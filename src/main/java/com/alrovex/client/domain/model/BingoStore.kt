/*
 * Serializable store record; phoneRequired flags whether a phone number is needed.
 */
package com.alrovex.client.domain.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BingoStore(
    val id: String,
    val language: String,
    val country: String,
    val phoneRequired: Boolean
) : Serializable
