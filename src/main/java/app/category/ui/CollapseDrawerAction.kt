package app.category.ui

import app.navigation3.Navigable

/**
 * Returns a reference bound to this navigable, so invoking it calls its dismiss.
 */
fun collapseDrawerAction(navigable: Navigable): () -> Unit {
    return navigable::dismiss
}
