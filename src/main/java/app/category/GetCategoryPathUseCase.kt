/*
 * Keeps the given CategoryRepository as a public property and defines no behaviour.
 */
package app.category

import app.repository.CategoryRepository

class GetCategoryPathUseCase(val categoryRepository: CategoryRepository)
