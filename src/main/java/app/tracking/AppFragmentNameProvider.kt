/*
 * The same predicate as the AndroidX one, but for the platform android.app.Fragment class: it
 * accepts HasName fragments and names them by getName().
 */
package app.tracking

import android.app.Fragment
import app.base.HasName
import com.datadog.android.rum.tracking.ComponentPredicate

class AppFragmentNameProvider : ComponentPredicate<Fragment> {
    override fun getViewName(fragment: Fragment): String? = (fragment as? HasName)?.getName()
    override fun accept(fragment: Fragment): Boolean = fragment is HasName
}
