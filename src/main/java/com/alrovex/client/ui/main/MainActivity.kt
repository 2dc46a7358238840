/*
 * Activity that draws edge to edge and shows MainScreenContent, passing itself in so the content
 * can use its intent and nav host.
 */
package com.alrovex.client.ui.main

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import base.BaseActivity
import com.google.accompanist.insets.ProvideWindowInsets

class MainActivity : BaseActivity<MainViewModel>(MainViewModel::class) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From here on, content is laid out behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            ProvideWindowInsets {
                MainScreenContent(this)
            }
        }
    }

}
