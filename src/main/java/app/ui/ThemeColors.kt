/*
 * Groups three fixed palette colors under names used for theming.
 */
package app.ui

import app.ui.AppColors3

object ThemeColors {
	val surfaceColor = AppColors3.Palette.CyanLight
	val contentColor = AppColors3.Palette.GrayBE
	val avatarBackground = AppColors3.Palette.Primary
}
