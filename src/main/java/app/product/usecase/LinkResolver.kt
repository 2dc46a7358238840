package app.product.usecase

/**
 * Injected into ProductViewModel, which holds it without calling it.
 */
class LinkResolver
