/*
 * Holds a PersonalInformationRepository as a public property and declares nothing else.
 */
package personalinfo

import app.repository.PersonalInformationRepository

class PersonalInfoFetcher(
    val personalInformationRepository: PersonalInformationRepository
) {

}
