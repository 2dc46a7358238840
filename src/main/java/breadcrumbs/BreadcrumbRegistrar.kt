package breadcrumbs

import app.analytics.MultiTask

/**
 * A source of breadcrumbs: it hands each breadcrumb it produces to the registered handler.
 */
interface BreadcrumbRegistrar {
    fun registerBreadcrumbHandler(multiTask: MultiTask)
}
