package app.tracking

import androidx.fragment.app.Fragment
import app.base.HasName
import d9.f_2

/**
 * Only fragments implementing HasName are accepted; any other fragment yields a null name.
 */
class AndroidxFragmentNameProvider : f_2<Fragment> {
    override fun a(fragment: Fragment): String? = (fragment as? HasName)?.name
    override fun accept(fragment: Fragment): Boolean = fragment is HasName
}
