package com.alrovex.client.auth.ui.forgotpassword

import androidx.compose.runtime.Composer

class ContentWrapper(
    private val content: (Composer, Int) -> Unit
) : Function2<Composer, Int, Unit> {

    // Skips the wrapped content when the composer reports nothing changed.
    override fun invoke(composer: Composer, changed: Int) {
        // Reads as (changed and 11) == 2: changed = 2 may skip, changed = 3 gives 3 and runs
        // content.
        if ((changed and 11 xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            content(composer, 0)
        }
    }
}
