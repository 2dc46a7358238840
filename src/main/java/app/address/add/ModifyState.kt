/*
 * Sealed error marker; UserClickedSave stores Empty in the state's error field after a failed
 * save.
 */
package app.address.add

sealed class ModifyState {
    object Empty : ModifyState()
}
