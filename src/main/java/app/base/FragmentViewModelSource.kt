package app.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Provides either the fragment itself or the view model store of the owner
 * returned by another producer.
 */
class FragmentViewModelSource private constructor(
	private val kind: Int,
	private val owner: Any,
) : () -> Any {

	constructor(fragment: Fragment) : this(0, fragment)

	/**
	 * The producer runs again on every invoke; its result is not cached.
	 */
	constructor(ownerProducer: () -> Any) : this(1, ownerProducer)

	/**
	 * The producer must return a ViewModelStoreOwner, otherwise invoke throws ClassCastException.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun invoke(): Any = when(kind) {
		0 -> owner as Fragment
		else -> ((owner as () -> Any).invoke() as ViewModelStoreOwner).viewModelStore
	}
}
