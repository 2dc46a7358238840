package app.register

import com.alrovex.client.auth.ui.register.RegisterFragment

/**
 * RegisterFragment casts the fragment component to this to inject itself.
 */
interface RegisterFragmentInjector {
    fun injectRegisterFragment(fragment: RegisterFragment)
}
