/*
 * Holds a person's name, email, optional phone and birth date, their country record and their
 * experience levels as one immutable value.
 */
package personal

import java.time.LocalDate

data class PersonalInformation(
    val firstName: String,
    val lastName: String,
    val email: String,
    val phone: String?,
    val country: PersonalInformationCountry,
    val birthDate: LocalDate?,
    val experienceLevel: ExperienceLevels,
) {
    /**
     * Lists every field in declaration order, and nests the output of the country's and the
     * experience levels' own toString.
     */
    override fun toString(): String =
        "PersonalInformation(" +
                "firstName=$firstName," +
                " lastName=$lastName," +
                " email=$email," +
                " phone=$phone," +
                " country=$country," +
                " birthDate=$birthDate," +
                " experienceLevel=$experienceLevel" +
                ")"
}
