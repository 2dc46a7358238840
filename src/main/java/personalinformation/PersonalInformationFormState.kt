/*
 * Immutable snapshot of the personal information form in which each field pairs a value with its
 * validation state, and every change is made by copying. Optional fields start empty and Idle,
 * valid is recomputed for each copy, and the companion lists supply the birth date choices.
 */
package personalinformation

import forms.validatedField
import personal.PersonalInformationCountry
import personal.SkillLevel
import validation.Validated

data class PersonalInformationFormState(
    val firstName: Validated<String> = validatedField(),
    val lastName: Validated<String> = validatedField(),
    val email: Validated<String> = validatedField(),
    val phoneNumber: Validated<String?> = Validated(null, Validated.ValidationState.Idle),
    val country: Validated<PersonalInformationCountry?> = Validated(null, Validated.ValidationState.Idle),
    val birthDay: Validated<Int?> = Validated(null, Validated.ValidationState.Idle),
    val birthMonth: Validated<java.time.Month?> = Validated(null, Validated.ValidationState.Idle),
    val birthYear: Validated<Int?> = Validated(null, Validated.ValidationState.Idle),
    val knitExperienceLevel: Validated<SkillLevel?> = Validated(null, Validated.ValidationState.Idle),
    val crochetExperienceLevel: Validated<SkillLevel?> = Validated(null, Validated.ValidationState.Idle),
) {
    // Experience levels are not part of the validity check
    val valid =
        firstName.isValid && lastName.isValid && email.isValid &&
        phoneNumber.isValid && country.isValid && birthDay.isValid &&
        birthMonth.isValid && birthYear.isValid

    companion object {
        val months = java.time.Month.values().toList()
        /**
         * Built once, when the companion object is first loaded, so the current year stays fixed
         * for the rest of the process; the list runs newest first down to 1900 inclusive.
         */
        val years = ((java.time.LocalDate.now().year downTo 1900)).toList()
    }
}
