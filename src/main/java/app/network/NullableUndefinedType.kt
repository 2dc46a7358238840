package app.network

/**
 * The name under which account.CustomerApi marks its endpoints that need the signed-in user's
 * token (v1/customers/current, DELETE v1/customers): the Authenticated marker that AuthInterceptor
 * looks for.
 */
typealias NullableUndefinedType = authentication.Authenticated
