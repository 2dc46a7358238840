package app.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavOptions
import com.alrovex.client.R
import com.alrovex.client.auth.ui.splash.SplashViewModel
import com.alrovex.client.domain.model.AlrovexError
import java.io.Serializable

/**
 * Always navigates to the error destination with AlrovexError.MediaError under the "alrovexError"
 * key.
 */
suspend fun openErrorScreen(viewModel: SplashViewModel, navOptions: NavOptions) {
    viewModel.navController {
        val alrovexError: AlrovexError = AlrovexError.MediaError
        navigate(
            R.id.toError,
            Bundle().apply {
                // The error can only be passed as a Parcelable or Serializable argument
                if (Parcelable::class.java.isAssignableFrom(AlrovexError::class.java)) {
                    putParcelable("alrovexError", alrovexError as Parcelable)
                } else {
                    // If AlrovexError implements neither interface, this fails at runtime.
                    if (!Serializable::class.java.isAssignableFrom(AlrovexError::class.java)) {
                        throw UnsupportedOperationException(
                            AlrovexError::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    putSerializable("alrovexError", alrovexError as Serializable)
                }
            },
            navOptions
        )
    }
}
