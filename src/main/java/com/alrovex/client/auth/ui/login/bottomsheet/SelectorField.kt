/*
 * Enum naming two selector fields: Country and PhonePrefix.
 */
package com.alrovex.client.auth.ui.login.bottomsheet

enum class SelectorField {
    Country,
    PhonePrefix,
}
