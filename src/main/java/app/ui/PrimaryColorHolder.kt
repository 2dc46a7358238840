/*
 * Exposes the palette's Yellow as the primary color through one shared object.
 */
package app.ui

import app.ui.AppColors3.Palette.Yellow

object PrimaryColorHolder {

    val color = Yellow
}
