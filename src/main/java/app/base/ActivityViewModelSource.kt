package app.base

import androidx.fragment.app.FragmentActivity

/**
 * Provides the activity's view model store (kind 0) or its default view model factory.
 */
class ActivityViewModelSource(val activity: FragmentActivity, val kind: Int) : () -> Any {
    /**
     * Every kind other than 0, negatives included, yields the default factory.
     */
    override fun invoke(): Any = when(kind) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelProviderFactory
    }
}
