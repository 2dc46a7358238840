package logging

import timber.log.Timber

/**
 * The tree that TimberInitializer plants: Timber's debug tree, tagging each line with its calling class.
 */
class DebugTree : Timber.DebugTree()
