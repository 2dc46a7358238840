package app.device

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import app.usecase.FetchUserLocaleUseCase
import kotlinx.coroutines.runBlocking
import java.util.Locale

class ContextUtils(private val localeRepository: FetchUserLocaleUseCase) {
    fun updateLocale(c: Context): ContextWrapper {
        // Blocks the calling thread until the locale use case returns.
        val locale = runBlocking {
            localeRepository()
        }
        return applyLocale(
            c = c,
            localeToSwitchTo = locale
        )
    }

    fun applyLocale(c: Context, localeToSwitchTo: Locale): ContextWrapper {
        var newContext = c
        val resources = c.resources

        val configuration = resources.configuration
        val sdkInt = Build.VERSION.SDK_INT

        // Applying the Locale using LocaleList For Android 7.0 (API level 24), which supports multiple locales
        if (sdkInt >= Build.VERSION_CODES.N) {
            val localeList = LocaleList(localeToSwitchTo)
            // Also replaces the process-wide default locale list, not just this configuration.
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
        } else {
            configuration.locale = localeToSwitchTo
        }

        // Updating the base context with the latest configuration  Android 7.1 (API level 25) or higher update the base context
        if (sdkInt >= Build.VERSION_CODES.N_MR1) {
            // Here only the returned context carries the new locale; c's resources stay unchanged.
            newContext = c.createConfigurationContext(configuration)
        } else {
            @Suppress("DEPRECATION")
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        // Below API 25 this wraps c itself, whose resources were updated in place.
        return ContextWrapper(newContext)
    }
}
