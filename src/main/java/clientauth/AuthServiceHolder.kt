/*
 * Holds a single AuthDataSource, exposed read-only as authService.
 */
package clientauth

import app.datasource.AuthDataSource

class AuthServiceHolder(val authService: AuthDataSource)
