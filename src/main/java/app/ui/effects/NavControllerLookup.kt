package app.ui.effects

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * The NavController of the NavHostFragment with this id in the activity's fragment manager, or
 * null when there is none. It works while the host view is not attached yet.
 */
fun FragmentActivity.findNavControllerOrNull(@IdRes id: Int): NavController? =
    (supportFragmentManager.findFragmentById(id) as? NavHostFragment)?.navController
