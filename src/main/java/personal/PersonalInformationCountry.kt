/*
 * Carries a country's numeric id and name, plus its isoCode2 and isoCode3 strings, and toString
 * lists all four.
 */
package personal

data class PersonalInformationCountry(
    val id: Long,
    val name: String,
    val isoCode2: String,
    val isoCode3: String,
) {
    override fun toString(): String =
        "PersonalInformationCountry(id=$id, name=$name, isoCode2=$isoCode2, isoCode3=$isoCode3)"
}
