/*
 * Maps a sign-up validation error DTO to a domain ValidationError. The string code becomes an
 * error code, and the instance path becomes a field. When the path names no known field, a
 * duplicate code decides the field instead.
 */
package data.mapper

import app.common.func.Converter
import com.alrovex.client.common.api.dto.attributes.ValidateSignUpAttributesErrorDto
import com.alrovex.client.domain.model.ValidationError
import com.alrovex.client.domain.model.ValidationError.ValidationErrorCode as Code
import com.alrovex.client.domain.model.ValidationError.ValidationField as Field

class ValidateSignUpErrorMapper : Converter<ValidateSignUpAttributesErrorDto, ValidationError> {
    override fun convert(from: ValidateSignUpAttributesErrorDto): ValidationError {
        val code = when (from.code) {
            "DUPLICATE_EMAIL" -> Code.DUPLICATE_EMAIL
            "DUPLICATE_PHONE" -> Code.DUPLICATE_PHONE
            // A missing code counts as a plain field error, not unknown.
            null -> Code.FIELD_ERROR
            else -> Code.UNKNOWN
        }

        // Every "/body" occurrence is removed before matching. A null path falls through to the
        // code-based fallback.
        val field = when (from.instancePath?.replace("/body", "")) {
            "locale" -> Field.LOCALE
            "phone_number" -> Field.PHONE
            "name" -> Field.NAME
            "email" -> Field.EMAIL
            "familyName" -> Field.FAMILY_NAME
            "givenName" -> Field.GIVEN_NAME
            else -> when (code) {
                // For example, DUPLICATE_EMAIL with an unmatched path still yields EMAIL.
                Code.DUPLICATE_EMAIL -> Field.EMAIL
                Code.DUPLICATE_PHONE -> Field.PHONE
                else -> Field.UNKNOWN
            }
        }

        return ValidationError(
            code = code,
            message = from.message,
            field = field
        )
    }
}
