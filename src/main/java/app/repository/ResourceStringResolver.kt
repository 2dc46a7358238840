package app.repository

import android.content.Context

/**
 * Resolves strings from the resources of the given context.
 */
class ResourceStringResolver(private val context: Context) : StringResolver {
    override fun format(resId: Int, vararg args: Any): String = context.getString(resId, *args)

    override fun getString(resId: Int): String = context.getString(resId)
}
