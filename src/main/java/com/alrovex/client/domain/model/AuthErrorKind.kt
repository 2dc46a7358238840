/*
 * Enumerates the kinds of authentication failure the client can tell apart.
 */
package com.alrovex.client.domain.model

enum class AuthErrorKind {
    WrongConfirmationCode,
    PasswordPolicy,
    UserNotFound,
    Unknown,
    LimitExceeded,
    PasswordResetRequired,
    NotAuthorized
}
