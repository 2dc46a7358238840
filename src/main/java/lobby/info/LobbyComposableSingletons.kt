/*
 * Holds the lobby's fixed composable lambdas: a transparent surface hosting a full-size column
 * that shows the bingo logo centered horizontally.
 */
package lobby.info

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.alrovex.client.R

internal object LobbyComposableSingletons {
    /**
     * logoContent is read only when this lambda runs, after the object is fully built, so
     * declaring this property first is fine.
     */
    val bodyContent: @Composable () -> Unit = {
        Surface(color = Color.Transparent, content = logoContent)
    }
    val logoContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize(1.0f).padding(bottom = 16.dp)
        ) {
            // contentDescription is null, so accessibility services treat the logo as decorative
            // and do not announce it.
            Image(
                painter = painterResource(id = R.drawable.bingo_logo),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
        }
    }
}
