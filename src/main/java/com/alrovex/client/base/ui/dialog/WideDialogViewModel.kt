/*
 * Builds a view model that forwards every LocaleDelegate member to its constructor argument.
 */
package com.alrovex.client.base.ui.dialog

import app.base.BaseViewModel

import app.locale.LocaleDelegate

class WideDialogViewModel(
    private val localeDelegate: LocaleDelegate
) : BaseViewModel(), LocaleDelegate by localeDelegate
