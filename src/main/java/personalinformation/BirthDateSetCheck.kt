package personalinformation

/**
 * Check for the birth year: an empty year is only accepted while the birth day
 * and birth month are empty as well. A set year is always accepted.
 */
private class BirthDateSetCheck(
    val formState: PersonalInformationFormState,
) : (Int?) -> Boolean {
    /**
     * Reads day and month from the captured formState, so an outdated snapshot gives an outdated
     * answer.
     */
    override fun invoke(p1: Int?): Boolean {
        if (p1 == null) {
            // Year is empty - day and month must be empty too
            return formState.birthDay.value == null && formState.birthMonth.value == null
        }
        return true
    }
}
