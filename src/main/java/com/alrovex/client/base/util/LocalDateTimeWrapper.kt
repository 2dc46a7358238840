package com.alrovex.client.base.util

import androidx.annotation.Keep
import java.io.Serializable
import java.time.LocalDateTime

// Serializable holder for a LocalDateTime value.
@Keep
data class LocalDateTimeWrapper(val localDateTime: LocalDateTime) : Serializable
