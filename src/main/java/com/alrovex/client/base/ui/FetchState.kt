/*
 * Declares three plain constants, Idle, Loading and Error, carrying no data.
 */
package com.alrovex.client.base.ui

enum class FetchState {
    Idle,
    Loading,
    Error,
}
