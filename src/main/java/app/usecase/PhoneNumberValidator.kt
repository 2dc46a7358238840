/*
 * Validates a phone string by stripping non-phone characters, parsing it with libphonenumber and
 * checking isValidNumber; any exception, such as a parse failure, yields false.
 */
package app.usecase

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * Validates phone number input against the device's default region.
 */
class PhoneNumberValidator(val normalizer: PhoneNumberFormatter) {
    val phoneUtil = PhoneNumberUtil.getInstance()

    fun isValid(input: String): Boolean {
        return runCatching {
            val strippedNumber = normalizer.stripNonPhoneChars(input)
            // The default locale's country serves as the region for numbers without a leading +
            // country code.
            val parsedPhoneNumber = phoneUtil.parse(strippedNumber, Locale.getDefault().country)
            phoneUtil.isValidNumber(parsedPhoneNumber)
        }.getOrElse { false }
    }

    companion object {
        private val phoneNumberRegex = Regex("(\\+[0-9]+[\\- \\.]*)?(\\([0-9]+\\)[\\- \\.]*)?([0-9][0-9\\- \\.]+[0-9])")
    }
}
