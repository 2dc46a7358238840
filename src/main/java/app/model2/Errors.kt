package app.model2

/**
 * An error reply: one summary message plus a list of individual errors.
 */
data class Errors(
    val message: String,
    val errors: List<SingleError>
)
