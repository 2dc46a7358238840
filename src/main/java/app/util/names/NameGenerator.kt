/*
 * Produces a random full name by picking one entry from each of two fixed lists of ten.
 */
package app.util.names

object NameGenerator {

    private val firstNames = listOf(
        "Brenton",
        "Johna",
        "Billie",
        "Anh",
        "Sau",
        "Ellan",
        "Derek",
        "Lynn",
        "Windy",
        "Cheryle",
    )

    private val lastNames = listOf(
        "Decker",
        "Spence",
        "Sanchez",
        "Moore",
        "Bullock",
        "Manning",
        "Castro",
        "Holmes",
        "Camacho",
        "Bryan",
    )

    fun generateName(): String {
        // The two picks are independent, so there are 100 possible combinations, and the same name
        // can come up again on later calls.
        return "${firstNames.random()} ${lastNames.random()}"
    }
}
