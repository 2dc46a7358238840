package com.alrovex.client.base.ui

/**
 * Every link has a label, a kind and a value. For Url the value is the url; for AppDestination it
 * is the destination.
 */
sealed class LinkTarget(open val kind: TargetKind, open val value: String) {
    abstract fun getLabel(): String

    enum class TargetKind { Url, AppDestination }

    /**
     * Link to a web address given by [url].
     */
    data class Url(
        val text: String,
        val url: String,
    ) : LinkTarget(TargetKind.Url, url) {
        override fun getLabel(): String = text
    }

    /**
     * Link to an in-app destination identified by [destination].
     */
    data class AppDestination(
        val text: String,
        val destination: String,
    ) : LinkTarget(TargetKind.AppDestination, destination) {
        override fun getLabel(): String = text
    }
}
