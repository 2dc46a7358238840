/*
 * Runs one repository refresh when invoked as a suspend function: kind 0 refreshes countries, and
 * any other value refreshes personal information.
 */
package personalinfo

import app.repository.PersonalInformationRepository

class PersonalInfoSuspendCall(
    val personalInformationRepository: PersonalInformationRepository,
    val kind: Int
) {
    suspend operator fun invoke(): Any {
         return when(kind) {
            0 -> personalInformationRepository.refreshCountries()
            else -> personalInformationRepository.refreshPersonalInformation()
        }
    }
}
