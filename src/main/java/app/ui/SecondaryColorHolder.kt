/*
 * Exposes the palette's Yellow as the secondary color, the same value PrimaryColorHolder holds.
 */
package app.ui

import app.ui.AppColors3.Palette.Yellow

object SecondaryColorHolder {

    val color = Yellow
}
