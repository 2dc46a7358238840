package app.tracking

import android.app.Fragment
import app.base.HasName
import d9.f_2

/**
 * Same rule as the androidx variant, applied to platform android.app.Fragment instances.
 */
class AppFragmentNameProvider : f_2<Fragment> {
    override fun a(fragment: Fragment): String? = (fragment as? HasName)?.name
    override fun accept(fragment: Fragment): Boolean = fragment is HasName
}
