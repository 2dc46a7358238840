/*
 * Declares two constants, Idle and Loading, with no fields or methods.
 */
package com.alrovex.client.base.ui

enum class LoadState {
    Idle,
    Loading,
}
