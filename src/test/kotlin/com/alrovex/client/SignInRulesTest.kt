/*
 * Checks the input rules on their own, with no screen and no backend: the e-mail check, a phone
 * number built to E.164 from a country code and local digits and then validated, and the three
 * results of the password validator. Each rule object is built directly and called with fixed
 * inputs.
 */
package com.alrovex.client

import app.usecase.EmailValidator
import app.usecase.PhoneNumberFormatter
import app.usecase.PhoneNumberValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import password.PasswordLengthRule
import password.PasswordValidator
import passwords.PasswordValidationResult

/** The rules that the login, registration and new-password screens check their input with. */
@RunWith(RobolectricTestRunner::class)
class SignInRulesTest {

    @Test
    fun loginIsAnEmailOrAPhoneNumberWithTheCountryCode() {
        val email = EmailValidator()
        assertTrue(email("anna@example.com"))
        // An address with nothing after the @ sign fails.
        assertFalse(email("anna@"))

        val formatter = PhoneNumberFormatter()
        val phone = PhoneNumberValidator(formatter)
        // Country code 45 and "20 12 34 56" give "+4520123456": the spaces are dropped and the
        // code goes in front after a plus sign.
        assertEquals("+4520123456", formatter.toE164(PhoneNumberFormatter.Input(45, "20 12 34 56")))
        assertTrue(phone.isValid(formatter.toE164(PhoneNumberFormatter.Input(45, "20 12 34 56"))))
        // Four local digits still format, but the validator rejects the result.
        assertFalse(phone.isValid(formatter.toE164(PhoneNumberFormatter.Input(45, "1234"))))
    }

    @Test
    fun aNewPasswordIsLongEnoughAndConfirmed() {
        val validator = PasswordValidator(PasswordLengthRule())
        // The seven-character "Short1!" is too weak while the ten-character "Knitting1!" passes,
        // so the minimum length lies between those.
        assertEquals(PasswordValidationResult.TooWeak, validator.validate(PasswordValidator.Input("Short1!", "Short1!")))
        // Only the case of the first letter differs, so the confirmation is compared
        // case-sensitively.
        assertEquals(PasswordValidationResult.NotMatch, validator.validate(PasswordValidator.Input("Knitting1!", "knitting1!")))
        assertEquals(PasswordValidationResult.Valid, validator.validate(PasswordValidator.Input("Knitting1!", "Knitting1!")))
    }
}
