/*
 * View model for the main activity that forwards every NavigationController call to the injected
 * navigator.
 */
package com.alrovex.client.ui.main

import javax.inject.Inject
import app.navigation3.NavigationController
import app.base.BaseViewModel

class MainViewModel @Inject constructor(
    navigator: NavigationController
) : BaseViewModel(), NavigationController by navigator
