/*
 * Declares three constants, Focused, UnfocusedEmpty and UnfocusedNotEmpty, without attached data.
 */
package com.alrovex.client.base.ui

enum class FieldFocusState {
    Focused,
    UnfocusedEmpty,
    UnfocusedNotEmpty,
}
