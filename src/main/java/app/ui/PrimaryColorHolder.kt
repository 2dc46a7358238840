package app.ui

/**
 * Holds Yellow, the same value as SecondaryColorHolder.color.
 */
object PrimaryColorHolder {

    val color = Yellow
}
