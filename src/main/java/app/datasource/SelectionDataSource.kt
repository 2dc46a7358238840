/*
 * Reads and updates the current PersonalInformation and lists PersonalInformationCountry entries.
 * updateCurrent returns the resulting PersonalInformation on success, and every call wraps failure
 * in Either.
 */
package app.datasource

import app.either.Either
import personal.PersonalInformation
import personal.PersonalInformationCountry
import com.alrovex.client.domain.model.Error

interface SelectionDataSource {

    suspend fun updateCurrent(country: PersonalInformation): Either<Error, PersonalInformation>

    suspend fun getAll(): Either<Error, List<PersonalInformationCountry>>
    suspend fun getCurrent(): Either<Error, PersonalInformation>
}
