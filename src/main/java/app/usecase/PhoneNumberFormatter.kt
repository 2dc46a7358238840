package app.usecase

class PhoneNumberFormatter {
    companion object {
        private val nonPhoneCharsRegex = "[^\\d\\+]".toRegex()
    }

    /**
     * Strip everything not a digit or "+" from this string.
     */
    fun stripNonPhoneChars(input: String) = nonPhoneCharsRegex.replace(input, "")

    /**
     * Attempt to structure this string into E.164 format.
     *
     * This works by stripping non-phone digits, and then prepending the ISD code if the first
     * character is not a "+".
     */
    fun toE164(input: Input): String {
        // '+' is kept wherever it appears. Only a leading '+' skips the country code.
        val phone = nonPhoneCharsRegex.replace(input.phoneNumber, "")

        return when {
            // For example, "+45 12 34" gives "+451234", and countryCode 45 with "12-34" gives
            // "+451234". Empty input gives "+45".
            phone.startsWith("+") -> phone
            else -> "+${input.countryCode}$phone"
        }
    }

    data class Input(
        val countryCode: Int,
        val phoneNumber: String
    )
}
