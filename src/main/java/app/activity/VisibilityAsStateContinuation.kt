package app.activity

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun ModalBottomSheetState.visibilityAsStateContinuation(visibleState: MutableState<Boolean>) {
    // Overwrites visibleState with the sheet's visibility and ignores its previous value.
    visibleState.value = isVisible
}
