package app.ui

/**
 * Slider colors; track colors are in SliderTrackTokens.
 */
internal object SliderTokens {
	
	val activeColor = AppColors.Palette.Blue
	
	val inactiveColor = AppColors.Palette.Crimson
}
