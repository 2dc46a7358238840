package marker

/**
 * The sign-in marker under the name that the address and cart services import: their endpoints
 * (`v1/customers/current?include=addresses` among them) need the signed-in user's token, which
 * AuthInterceptor adds to requests of methods that carry `authentication.Authenticated`.
 */
typealias EndpointMarker = authentication.Authenticated
