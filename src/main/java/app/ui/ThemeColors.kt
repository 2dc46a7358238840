package app.ui

import theme.AppColors

/**
 * Groups one surface colour and one content colour from AppColors.
 */
object ThemeColors {
	val surfaceColor = AppColors.Blue_light
	val contentColor = AppColors.Silver
}
