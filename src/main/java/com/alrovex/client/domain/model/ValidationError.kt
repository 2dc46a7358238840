/*
 * Describes one validation failure by its error code, an optional message and the field it
 * concerns.
 */
package com.alrovex.client.domain.model

/**
 * Message is nullable, so only the code and the field are always present.
 */
data class ValidationError(
    val code: ValidationErrorCode,
    val message: String?,
    val field: ValidationField
) {
    enum class ValidationErrorCode {
        DUPLICATE_EMAIL,
        DUPLICATE_PHONE,
        FIELD_ERROR,
        UNKNOWN,
    }

    enum class ValidationField {
        EMAIL,
        PHONE,
        NAME,
        GIVEN_NAME,
        FAMILY_NAME,
        LOCALE,
        UNKNOWN,
    }
}
