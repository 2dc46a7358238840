/*
 * Publicly holds a session source, email validator and phone formatter; its body is empty.
 */
package app.usecase

import app.datasource.SessionDataSource

class UserSettingsUseCase(
    val repository: SessionDataSource,
    val emailValidator: EmailValidator,
    val phoneNumberFormatter: PhoneNumberFormatter
) {}
