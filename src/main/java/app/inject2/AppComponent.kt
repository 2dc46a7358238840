package app.inject2

import android.app.Application
import dagger.hilt.internal.GeneratedComponent

/**
 * The application component (Hilt's generated singleton component, in readable form). It is held
 * by InjectApplication and reached through Hilt's EntryPoints.
 */
class AppComponent(val application: Application) : GeneratedComponent
