package notifications

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.showLoadingScreen

// Loading indicator drawn over a half-transparent background
internal val IconLambda: @Composable () -> Unit = {
    showLoadingScreen(
        modifier = Modifier.background(Color.White.copy(alpha = 0.5f))
    )
}
