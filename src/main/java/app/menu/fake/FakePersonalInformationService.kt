/*
 * Simulates a personal-information source in memory. It serves a profile and a fixed country list
 * after a random wait of 300 to 1999 ms, and each call fails with a local error on about half its
 * runs. The profile is kept per instance and is replaced only by a successful update. A later
 * getCurrent returns that new value until another update succeeds.
 */
package app.menu.fake

import app.datasource.SelectionDataSource
import app.either.Either
import com.alrovex.client.domain.model.Error
import java.time.LocalDate
import kotlinx.coroutines.delay
import personal.ExperienceLevels
import personal.PersonalInformation
import personal.PersonalInformationCountry
import personal.SkillLevel
import kotlin.random.Random

class FakePersonalInformationService : SelectionDataSource {

    /**
     * Skill levels are drawn once, at construction, so they stay fixed for this instance's life.
     * randomOrNull yields null only if SkillLevel has no entries. The stored country is the same
     * as the list entry with id 170.
     */
    private var personalInformation: PersonalInformation = PersonalInformation(
        firstName = "Alex",
        lastName = "Sample",
        email = "alex.sample@mail.example",
        phone = "+4500000000",
        country = PersonalInformationCountry(
            id = 170,
            name = "Poland",
            isoCode2 = "PL",
            isoCode3 = "POL"
        ),
        experienceLevel = ExperienceLevels(
            knit = SkillLevel.values().randomOrNull(),
            crochet = SkillLevel.values().randomOrNull()
        ),
        birthDate = LocalDate.of(2000, 4, 20)
    )

    /**
     * Each success builds a new list with the same entries in the same order. Nothing is cached,
     * so a failure can follow a success, and callers must handle both results on every call.
     */
    override suspend fun getAll(): Either<Error, List<PersonalInformationCountry>> {
        delay(Random.nextLong(300L, 2000L))
        return if (Random.nextBoolean())
            Either.Right(
                listOf(
                    PersonalInformationCountry(57, "Denmark", "DK", "DNK"),
                    PersonalInformationCountry(74, "France", "FR", "FRA"),
                    PersonalInformationCountry(81, "Germany", "DE", "DEU"),
                    PersonalInformationCountry(97, "Hungary", "HU", "HUN"),
                    PersonalInformationCountry(105, "Italy", "IT", "ITA"),
                    PersonalInformationCountry(170, "Poland", "PL", "POL"),
                    PersonalInformationCountry(171, "Portugal", "PT", "PRT"),
                    PersonalInformationCountry(190, "Slovenia", "SI", "SVN"),
                    PersonalInformationCountry(195, "Spain", "ES", "ESP"),
                    PersonalInformationCountry(203, "Sweden", "SE", "SWE"),
                    PersonalInformationCountry(204, "Switzerland", "CH", "CHE"),
                    PersonalInformationCountry(222, "United Kingdom", "GB", "GBR"),
                    PersonalInformationCountry(223, "United States", "US", "USA")
                )
            )
        else
            Either.Left(Error.DomainError.LocalError)
    }

    override suspend fun getCurrent(): Either<Error, PersonalInformation> {
        delay(Random.nextLong(300L, 2000L))
        return if (Random.nextBoolean())
            Either.Right(personalInformation)
        else
            Either.Left(Error.DomainError.LocalError)
    }

    /**
     * On failure the stored profile stays as it was. On success the returned value is the one just
     * stored, so a caller can show it without reading again.
     */
    override suspend fun updateCurrent(personalInformation: PersonalInformation): Either<Error, PersonalInformation> {
        delay(Random.nextLong(300L, 2000L))
        return if (Random.nextBoolean()) {
            this.personalInformation = personalInformation
            Either.Right(this.personalInformation)
        } else {
            Either.Left(Error.DomainError.LocalError)
        }
    }
}
