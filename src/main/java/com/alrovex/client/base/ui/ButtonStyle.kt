/*
 * Declares a single constant, Filled; the enum has no fields or methods.
 */
package com.alrovex.client.base.ui

enum class ButtonStyle {
    Filled,
}
