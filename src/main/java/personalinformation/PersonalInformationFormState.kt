package personalinformation

import effects.EffectDefaults
import personal.PersonalInformationCountry
import personal.SkillLevel
import validation.Validated

/**
 * Each field pairs a value with its validation. copy() calls elsewhere replace one field and keep
 * the rest.
 */
data class PersonalInformationFormState(
    val firstName: Validated<String> = EffectDefaults.text(),
    val lastName: Validated<String> = EffectDefaults.text(),
    val email: Validated<String> = EffectDefaults.text(),
    val phoneNumber: Validated<String> = EffectDefaults.empty(),
    val country: Validated<PersonalInformationCountry?> = EffectDefaults.empty(),
    val birthDay: Validated<Int?> = EffectDefaults.empty(),
    val birthMonth: Validated<java.time.Month?> = EffectDefaults.empty(),
    val birthYear: Validated<Int?> = EffectDefaults.empty(),
    val knitExperienceLevel: Validated<SkillLevel?> = EffectDefaults.empty(),
    val crochetExperienceLevel: Validated<SkillLevel?> = EffectDefaults.empty(),
) {
    // Experience levels are not part of the validity check
    val valid =
        firstName.isValid && lastName.isValid && email.isValid &&
        phoneNumber.isValid && country.isValid && birthDay.isValid &&
        birthMonth.isValid && birthYear.isValid

    companion object {
        /**
         * January to December in enum order.
         */
        val months = java.time.Month.values().toList()
        /**
         * Newest year first, down to 1900 inclusive. If the current year is Y, this holds Y - 1899
         * entries. It is fixed when the companion loads.
         */
        val years = ((java.time.LocalDate.now().year downTo 1900)).toList()
    }
}
