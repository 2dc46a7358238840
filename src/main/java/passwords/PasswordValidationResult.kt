/*
 * Enumerates three password check outcomes: Valid, NotMatch and TooWeak.
 */
package passwords

enum class PasswordValidationResult{
    Valid,
    NotMatch,
    TooWeak
}
