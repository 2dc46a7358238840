package app.ui

/**
 * Track colors; inactive Blue matches SliderTokens' active color.
 */
internal object SliderTrackTokens {
	
	val activeColor = AppColors.Palette.Pure
	
	val inactiveColor = AppColors.Palette.Blue
}
