/*
 * Draws the shared SplashScreen composable, while the SplashViewModel passed to the superclass
 * decides where to navigate.
 */
package com.alrovex.client.auth.ui.splash

import androidx.compose.runtime.Composable
import app.fragment.HiltViewModelFragment
import app.fragment.SplashScreen

class SplashFragment : HiltViewModelFragment<SplashViewModel>(SplashViewModel::class) {

    @Composable
    override fun drawContent() {
        SplashScreen()
    }
}
