/*
 * Only wraps a CategoryRepository as a public property and declares no methods.
 */
package app.category

import app.repository.CategoryRepository

class GetCategoryNameUseCase(val categoryRepository: CategoryRepository)
