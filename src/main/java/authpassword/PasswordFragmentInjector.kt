package authpassword

import com.alrovex.client.auth.ui.password.PasswordFragment

/**
 * AuthFragment casts the fragment component to this to inject the password fragment.
 */
interface PasswordFragmentInjector {
    fun injectPasswordFragment(fragment: PasswordFragment)
}
