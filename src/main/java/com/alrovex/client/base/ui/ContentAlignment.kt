/*
 * Declares two constants, Start and Center, with no fields or behavior.
 */
package com.alrovex.client.base.ui

enum class ContentAlignment {
    Start,
    Center,
}
