package app.inject2

import android.app.Application
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Application base that holds the application component (Hilt's generated application base, in
 * readable form). The component is created on first use, so it can be reached from
 * attachBaseContext of the first activity on.
 */
abstract class InjectApplication : Application(), GeneratedComponentManager<AppComponent> {

    private val component by lazy { AppComponent(this) }

    override fun generatedComponent(): AppComponent = component
}
