/*
 * Registers the application as the shared DependencyProvider once created, and answers each
 * dependency request through provide with the application context.
 */
package com.alrovex.client

import en.DependencyProvider
import on.provide
import app.inject2.InjectApplication

class BingoApp : InjectApplication(), DependencyProvider {
    override fun <T : Any> getDependency(c: Class<T>): T = provide(applicationContext, c)

    override fun onCreate() {
        super.onCreate()
        DependencyProvider.instance = this
    }
}
