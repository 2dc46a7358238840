package app.register

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovex.client.R

/**
 * Register to sign-up confirmation; the keys match the confirmation destination's arguments.
 */
data class NavigateToConfirmation(
    val selectedLogin: String,
    val selectedPassword: String,
) : NavDirections {
    override val actionId = R.id.toConfirmation
    override val arguments: Bundle
        get() = Bundle().apply {
            putString("selectedLogin", selectedLogin)
            putString("selectedPassword", selectedPassword)
        }
}
