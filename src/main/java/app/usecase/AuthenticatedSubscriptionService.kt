/*
 * Exposes an AuthDataSource to callers through the authService property.
 */
package app.usecase

import app.datasource.AuthDataSource

class AuthenticatedSubscriptionService(
    val authService: AuthDataSource
)
