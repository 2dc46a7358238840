package app.usecase

import app.datasource.SessionDataSource

/**
 * Built from a session source, email validator and phone formatter.
 */
class UserSettingsUseCase(
    private val userService: SessionDataSource,
    private val preferences: EmailValidator,
    private val processState: PhoneNumberFormatter
) {}
