/*
 * Caches categories in two stores: one holds the whole category list, the other single categories
 * by id, and each is backed by an in-memory MutableStateFlow map that acts as its source of truth.
 * When the list is written, every category and every nested subcategory is also indexed into the
 * per-id map, so single-category reads can be served from a list fetch. The refresh methods force
 * a new fetch and return failures as Either values.
 */
package app.repository

import app.datasource.ItemDataSource
import app.datasource.LocaleProvider
import app.loadmode.SuspendLoader
import app.either.Either
import arrow.core.nonFatalOrThrow
import category.Category
import com.dropbox.android.external.store4.ExperimentalStoreApi
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.fresh
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update

class CategoryRepository(
    val categoryService: ItemDataSource,
    private val localeService: LocaleProvider,
) : SuspendLoader {

    /**
     * Top-level categories keyed by categoryId; with duplicate ids, associateBy keeps the last
     * one.
     */
    private val categoriesState = MutableStateFlow<Map<Long, Category>>(emptyMap())
    /**
     * Filled both by the list writer, which replaces the whole map, and by single-category writes,
     * which add or replace one entry.
     */
    private val categoryState = MutableStateFlow<Map<Long, Category>>(emptyMap())

    val categoriesStore: Store<Any, List<Category>>
    val categoryStore: Store<Long, Category>

    @OptIn(ExperimentalStoreApi::class)
    override suspend fun clearAll() {
        // Each store's deleteAll empties its own state map.
        categoriesStore.clearAll()
        categoryStore.clearAll()
    }

    init {
        // Categories initialization
        categoriesStore = StoreBuilder.from<Any, List<Category>, List<Category>>(
            fetcher = Fetcher.ofFlow {
                CategoryFlow(localeService.localeFlow, this)
            },
            sourceOfTruth =
                SourceOfTruth.of(
                    reader = { categoriesState.mapLatest { it.values.toList() }.distinctUntilChanged() },
                    writer = { _, categories ->
                        categoriesState.emit(categories.associateBy { it.categoryId })
                        // Every category and all of its nested subcategories, indexed by id
                        val allCategories = categories.toMutableList()
                        allCategories.addAll(categories.map { flatten(it) }.flatten())
                        categoryState.emit(allCategories.associateBy { it.categoryId })
                    },
                    delete = { categoriesState.emit(emptyMap()) },
                    deleteAll = { categoriesState.emit(emptyMap()) },
                ),
        ).build()

        // Category initialization
        categoryStore = StoreBuilder.from<Long, Category, Category>(
            fetcher = Fetcher.ofFlow { id ->
                CategoryStoreFlow(localeService.localeFlow, this, id)
            },
            sourceOfTruth =
                SourceOfTruth.of(
                    reader = { id -> categoryState.mapLatest { it[id] }.distinctUntilChanged() },
                    writer = { _, category -> categoryState.update { it + (category.categoryId to category) } },
                    delete = { id -> categoryState.update { it - id } },
                    deleteAll = { categoryState.emit(emptyMap()) },
                ),
        ).build()
    }

    /**
     * Children come before their parent, depth-first, and the category itself comes last: A
     * containing B, where B contains C, gives [C, B, A].
     */
    fun flatten(category: Category): List<Category> = buildList {
        category.subcategories.forEach { addAll(flatten(it)) }
        add(category)
    }

    suspend fun refreshCategories(): Either<Error, Unit> = try {
        categoriesStore.fresh(Unit)
        Either.Right(Unit)
    } catch (e: Throwable) {
        // nonFatalOrThrow rethrows fatal throwables. A thrown Error is returned as it is, and any
        // other exception is wrapped in UnknownError.
        Either.Left(e.nonFatalOrThrow() as? Error ?: Error.UnknownError(e))
    }

    suspend fun refreshCategory(id: Long): Either<Error, Unit> = try {
        // Fetches only this id; its writer replaces just that entry in categoryState.
        categoryStore.fresh(id)
        Either.Right(Unit)
    } catch (e: Throwable) {
        Either.Left(e.nonFatalOrThrow() as? Error ?: Error.UnknownError(e))
    }

}
