/*
 * Holds a PersonalInformationRepository as a public property and declares nothing else.
 */
package personalinfo

import app.repository.PersonalInformationRepository

class PersonalInfoSaver(
   val personalInformationRepository: PersonalInformationRepository
) {

}
