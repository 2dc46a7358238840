/*
 * Resolves resource strings by id, either plain or formatted with arguments.
 */
package app.repository

import androidx.annotation.StringRes

interface StringResolver {

    fun format(@StringRes resId: Int, vararg args: Any): String

    fun getString(@StringRes resId: Int): String
}
