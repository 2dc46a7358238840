/*
 * Decides where the app goes after the splash screen. The work starts once, from init, when the
 * view model is created. If the auth service reports a session, the state of the next game picks
 * the route. Otherwise the resolved country's iso2 code is used to fetch a store: on success that
 * store is opened, and on failure the error is logged and the user is sent to the error screen.
 * Each failure path goes through navigateToSplash.
 */
package com.alrovex.client.auth.ui.splash

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import app.base.BaseViewModel
import com.alrovex.client.R
import com.alrovex.client.base.util.LocalDateTimeWrapper
import app.either2.onFailure
import app.either2.onSuccess
import app.fragment.openErrorScreen
import java.time.LocalDateTime
import kotlinx.coroutines.launch
import app.navigation3.NavigationController
import timber.log.Timber
import app.usecase.AuthenticatedSubscriptionService
import app.usecase.CountryResolver
import app.usecase.GetNextBingoGameUseCase
import app.usecase.GetUserStoreUseCase
import app.usecase.StreamState

class SplashViewModel(
    private val userRepository: AuthenticatedSubscriptionService,
    private val sessionChecker: GetNextBingoGameUseCase,
    private val storeRepository: GetUserStoreUseCase,
    private val countryProvider: CountryResolver,
    navigator: NavigationController
) : BaseViewModel(), NavigationController by navigator {
    init {
        viewModelScope.launch {
            if (userRepository.authService.hasSession()) {
                when (val streamState = sessionChecker()) {
                    is StreamState.InFuture -> scheduleActivity(LocalDateTimeWrapper(streamState.startTime)) { it.finish() }
                    StreamState.Cancelled -> navigateToSplash()
                    is StreamState.Ended -> scheduleActivity(LocalDateTimeWrapper(LocalDateTime.MIN)) {
                        it.finish()
                    }
                    is StreamState.InProgress -> showProgress { it.finish() }
                }
            } else {
                val iso2 = countryProvider.resolveCountry().iso2
                val result = storeRepository(iso2)
                // openBingo runs in its own coroutine on viewModelScope instead of inside the
                // success callback.
                result.onSuccess { store -> viewModelScope.launch { openBingo(store) { } } }
                result.onFailure {
                    Timber.e(it, "Error occurred while fetching user store")
                    navigateToSplash()
                }
            }
        }
    }

    // Leaves the splash screen, removing it from the back stack.
    private fun navigateToSplash(): Unit {
        // Single-top stops a duplicate destination from being stacked, and popUpTo with inclusive
        // true also removes fragmentSplash.
        val options = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(R.id.fragmentSplash, true)
            .build()
        viewModelScope.launch { openErrorScreen(this@SplashViewModel, options) }
    }
}
