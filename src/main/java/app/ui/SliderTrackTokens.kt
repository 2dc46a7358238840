/*
 * Active and inactive colors for the slider track, taken from AppColors3.Palette.
 */
package app.ui

internal object SliderTrackTokens {
	
	val activeColor = AppColors3.Palette.Pure
	
	val inactiveColor = AppColors3.Palette.Blue
}
