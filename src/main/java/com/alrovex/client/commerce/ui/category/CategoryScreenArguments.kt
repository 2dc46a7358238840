/*
 * Declares the category screen's two navigation arguments, a required category id and an optional
 * subcategory id, both typed as Long, and rebuilds them from a SavedStateHandle. The same name
 * constants are used to declare the arguments and to read them back, so the declarations and
 * fromStateHandle must stay in step.
 */
package com.alrovex.client.commerce.ui.category

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation3.ScreenArgs

data class CategoryScreenArguments(
    val categoryId: Long,
    val subcategoryId: Long?,
) : ScreenArgs {
    companion object : ScreenArgs.ArgReaders {

        /**
         * Renaming either constant changes both the declared argument and the key read back, so
         * routes built elsewhere with the old name would stop matching.
         */
        private const val CATEGORY_ID_ARG_NAME = "categoryId"
        private const val SUBCATEGORY_ID_ARG_NAME = "subcategoryId"

        @JvmField
        val navArguments = listOf(
            navArgument(
                name = CATEGORY_ID_ARG_NAME,
                builder = CategoryIdArgumentConfig,
            ),
            navArgument(
                name = SUBCATEGORY_ID_ARG_NAME,
                builder = SubcategoryIdArgumentConfig,
            ),
        )

        @JvmStatic
        fun fromStateHandle(stateHandle: SavedStateHandle): CategoryScreenArguments {
            return CategoryScreenArguments(
                categoryId = requireNotNull(stateHandle.get<Number>(CATEGORY_ID_ARG_NAME)).toLong(),
                subcategoryId = stateHandle.readLong(SUBCATEGORY_ID_ARG_NAME),
            )
        }
    }

    private object CategoryIdArgumentConfig : (NavArgumentBuilder) -> Unit {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = NavType.LongType
        }
    }

    private object SubcategoryIdArgumentConfig : (NavArgumentBuilder) -> Unit {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = NavType.LongType
        }
    }
}
