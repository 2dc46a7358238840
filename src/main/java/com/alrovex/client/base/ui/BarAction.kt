/*
 * Declares two constants, BACK and CLOSE, with no fields or behavior.
 */
package com.alrovex.client.base.ui

enum class BarAction {
    BACK,
    CLOSE,
}
