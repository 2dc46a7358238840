package country

/**
 * The newsfeed view model's dependencies: the post repository under the two holders that
 * PostPagingSource takes.
 */
class CountryRepository(
    val postRepositoryReference: Any,
    val postRepositoryHolder: Any,
)
