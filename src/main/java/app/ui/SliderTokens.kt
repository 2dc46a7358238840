/*
 * Active and inactive colors for the slider, taken from AppColors3.Palette.
 */
package app.ui

internal object SliderTokens {
	
	val activeColor = AppColors3.Palette.Blue
	
	val inactiveColor = AppColors3.Palette.Crimson
}
