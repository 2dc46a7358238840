package login

import com.alrovex.client.auth.ui.login.LoginFragment

/**
 * BaseLoginFragment casts the fragment component to this to inject the login fragment.
 */
interface LoginFragmentInjector {
    fun injectLoginFragment(fragment: LoginFragment)
}
