package app.mypoints.ui

/**
 * A message for the user about the points screen, shown in place of the balance when set.
 */
class UiMessage
