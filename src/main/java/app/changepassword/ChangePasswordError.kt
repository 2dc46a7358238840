/*
 * Wraps the auth error kind that made a password change fail.
 */
package app.changepassword

import com.alrovex.client.domain.model.AuthErrorKind

data class ChangePasswordError(val reason: AuthErrorKind)
