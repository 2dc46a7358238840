/*
 * Declares no methods; it only exposes the CategoryRepository it is given.
 */
package app.category

import app.repository.CategoryRepository

class GetCategoryIdsUseCase(val categoryRepository: CategoryRepository)
