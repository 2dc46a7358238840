/*
 * Binding factory for the nav-host layout that, right after inflating, chooses the activity's
 * navigation graph from its launching intent. The binding is returned as inflated, with the graph
 * already set on the controller.
 */
package com.alrovex.client.ui.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavController
import com.alrovex.client.R
import com.alrovex.client.databinding.ViewNavHostBinding
import com.alrovex.client.domain.model.AlrovexError
import auth.error.ErrorFragmentArgs
import app.ui.effects.findNavControllerOrNull

class NavHostInflater(private val activity: MainActivity) :
    (LayoutInflater, ViewGroup, Boolean) -> ViewNavHostBinding {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ViewNavHostBinding {


        // Inflated before the controller lookup below, which searches for R.id.nav_host_fragment.
        val binding = ViewNavHostBinding.inflate(inflater, parent, attachToParent)


        // A AlrovexError under "alrovexError" in the launching intent opens the error graph with it
        // as arguments; otherwise the main graph is set.
        activity.apply {
            // If no controller is found, both setGraph calls are skipped and the binding is still
            // returned with no graph set.
            val navController: NavController? = findNavControllerOrNull(
                R.id.nav_host_fragment
            )

            (intent.getSerializableExtra("alrovexError") as? AlrovexError)?.let { error ->
                navController?.setGraph(
                    R.navigation.nav_graph_error,
                    ErrorFragmentArgs(error).toBundle()
                )
            } ?: kotlin.run {
                // Null means the main graph starts without arguments.
                navController?.setGraph(navController.navInflater.inflate(R.navigation.nav_graph_main), null)
            }
        }

        return binding
    }

}
