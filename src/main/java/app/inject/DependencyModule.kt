/*
 * Declares a Module that is built from a Provider and has no members of its own.
 */
package app.inject

import app.modules.Module
import app.provider.Provider

class DependencyModule(provider: Provider) : Module
