package app.ui

/**
 * Holds Yellow, the same value as PrimaryColorHolder.color.
 */
object SecondaryColorHolder {

    val color = Yellow
}
