package app.activity

import androidx.compose.runtime.MutableState
import app.compose.q3_2

internal suspend fun q3_2.visibilityAsStateContinuation(visibleState: MutableState<Boolean>) {
    // Overwrites visibleState with the result of l() and ignores its previous value.
    visibleState.value = l()
}
