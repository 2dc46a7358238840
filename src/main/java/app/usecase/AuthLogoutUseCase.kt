/*
 * Exposes its auth data source publicly; the class body declares no members.
 */
package app.usecase

import app.datasource.AuthDataSource

class AuthLogoutUseCase(
    val authService: AuthDataSource
) {
}
