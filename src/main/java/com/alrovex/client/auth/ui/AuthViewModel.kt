/*
 * Auth view model that passes locale and navigation calls to its injected delegates through Kotlin
 * interface delegation.
 */
package com.alrovex.client.auth.ui

import app.locale.LocaleDelegate
import app.base.BaseViewModel
import app.navigation3.NavigationController

class AuthViewModel constructor(
    navigator: NavigationController,
    localeDelegate: LocaleDelegate
): BaseViewModel(), LocaleDelegate by localeDelegate, NavigationController by navigator
