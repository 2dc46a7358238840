/*
 * A Datadog RUM predicate for AndroidX fragments. Only fragments implementing HasName are
 * accepted, and each is named by its getName() result.
 */
package app.tracking

import androidx.fragment.app.Fragment
import app.base.HasName
import com.datadog.android.rum.tracking.ComponentPredicate

class AndroidxFragmentNameProvider : ComponentPredicate<Fragment> {
    override fun getViewName(fragment: Fragment): String? = (fragment as? HasName)?.getName()
    override fun accept(fragment: Fragment): Boolean = fragment is HasName
}
