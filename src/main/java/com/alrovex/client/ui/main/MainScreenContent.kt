/*
 * Composable that embeds the nav-host XML layout through view binding, filling the screen over the
 * primary gradient.
 */
package com.alrovex.client.ui.main

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import app.ui.BrushGradients
import androidx.compose.foundation.layout.fillMaxSize as i

@Composable
fun MainScreenContent(activity: MainActivity) {

    // Remembered per activity, so recompositions reuse one inflater and a new one is made only for
    // a different activity.
    val navHostInflater = remember(activity) { NavHostInflater(activity) }

    AndroidViewBinding(
        navHostInflater,
        modifier = Modifier
            .i()
            .background(brush = BrushGradients.primaryGradient),
    )

}
