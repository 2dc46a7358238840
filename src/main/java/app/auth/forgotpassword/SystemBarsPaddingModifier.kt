package app.auth.forgotpassword

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

// Extension modifier to apply the top system bar inset as padding
internal fun Modifier.systemBarsPadding(): Modifier =
    composed {
        // composed reads the insets in each use site's own composition and remembers the padding
        // there.
        val insets = LocalWindowInsets.current.systemBars
        val safeAreaPadding = rememberInsetsPaddingValues(insets, applyTop = true)
        this.padding(safeAreaPadding)
    }
