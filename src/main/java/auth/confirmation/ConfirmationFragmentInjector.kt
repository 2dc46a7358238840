package auth.confirmation

import com.alrovex.client.auth.ui.confirmation.ConfirmationFragment

/**
 * ConfirmationFragment casts the fragment component to this to inject itself.
 */
interface ConfirmationFragmentInjector {
    fun injectConfirmationFragment(fragment: ConfirmationFragment)
}
