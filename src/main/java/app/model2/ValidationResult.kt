/*
 * Reports validation as valid with an optional partner id, invalid with its errors, or failed with
 * a throwable.
 */
package app.model2

import com.alrovex.client.domain.model.ValidationError

sealed class ValidationResult {
    data class Valid(val odooPartnerId: String? = null) : ValidationResult()
    data class Invalid(val errors: List<ValidationError>) : ValidationResult()
    data class Failure(val throwable: Throwable) : ValidationResult()
}
