/*
 * Builds the auth screen by inflating its layout and binding the root and two image views by hand,
 * then chooses where the auth navigation graph starts from the intent extras. A Password screen
 * type with a stored login starts at the password destination. A Register type with a login type
 * and country starts at register. Anything else starts at login. Each branch packs its arguments
 * into a Bundle under the args field names and passes it with the graph. Setup stops early, with
 * no graph set, when there is no nav controller or no BingoStore extra; otherwise a destination
 * listener then toggles the binding's imageView.
 */
package com.alrovex.client.auth.ui

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import login.LoginFragmentArgs
import com.alrovex.client.R
import com.alrovex.client.domain.model.BingoStore
import com.alrovex.client.domain.model.Country
import com.alrovex.client.domain.model.LoginType
import auth.password.PasswordFragmentArgs
import app.register.RegisterFragmentArgs
import app.ui.effects.findNavControllerOrNull
import androidx.core.view.WindowCompat
import java.io.Serializable
import androidx.viewbinding.ViewBindings
import app.auth.inject.AuthHiltActivity
import app.auth.inject.DestinationChangedListener
import app.auth2.AuthScreenType
import binding.ConstraintImageBinding

class AuthActivity : AuthHiltActivity<AuthViewModel>(AuthViewModel::class) {
    /**
     * Assigned in onCreate before setContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ConstraintImageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drawing edge to edge is what lets the transparent status and navigation bar colors set
        // below show the layout behind the bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Inflated with no parent and not attached, so the root view can be handed to
        // setContentView later; the cast below requires this root to be a ConstraintLayout.
        val view = layoutInflater.inflate(R.layout.activity_auth, null, false)
        // Both child views are required: if either ID is missing from the layout, onCreate throws
        // a NullPointerException naming that resource.
        val background = ViewBindings.findChildViewById(view, R.id.background) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.background))
        val gratisIcon = ViewBindings.findChildViewById(view, R.id.gratisIcon) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.gratisIcon))
        binding = ConstraintImageBinding(view as ConstraintLayout, background, gratisIcon)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        setContentView(binding.root)
        // Without a nav host, onCreate returns with the layout shown but no graph set and no
        // destination listener added.
        val navController = findNavControllerOrNull(R.id.nav_host_fragment) ?: return
        // The store is needed by both the register and login destinations, so a missing or wrongly
        // typed extra ends setup the same way.
        val bingoStore = (intent.getSerializableExtra("bingoStore") as? BingoStore) ?: return
        // The remaining extras are optional: as? turns a missing or wrongly typed value into null,
        // which pushes the choice toward the login default.
        val screenType = (intent.getSerializableExtra("authScreenType") as? AuthScreenType)
        val lastEnteredLogin = (intent.getSerializableExtra("authLogin") as? String)
        val lastEnteredLoginType = (intent.getSerializableExtra("authLoginType") as? LoginType)
        val lastEnteredCountry = (intent.getSerializableExtra("authCountry") as? Country)
        // For example, a Password type with a null login fails here, also fails the register
        // check, and so starts at login.
        if (screenType == AuthScreenType.Password && lastEnteredLogin != null) {
            // Each branch inflates a fresh copy of the same graph and changes only its start
            // destination.
            val graph = navController.navInflater.inflate(R.navigation.nav_graph_auth).apply {
                setStartDestination(R.id.fragmentPassword)
            }
            val args = PasswordFragmentArgs(
                login = lastEnteredLogin
            )
            val bundle = Bundle()
            bundle.putString("login", args.login)
            navController.setGraph(graph, bundle)
        } else if (screenType == AuthScreenType.Register && lastEnteredLoginType != null && lastEnteredCountry != null) {
            val graph = navController.navInflater.inflate(R.navigation.nav_graph_auth).apply {
                setStartDestination(R.id.fragmentRegister)
            }
            val args = RegisterFragmentArgs(
                credientals = lastEnteredLoginType,
                store = bingoStore,
                country = lastEnteredCountry
            )
            // Each argument goes in as Parcelable when the type allows it, else as Serializable
            val bundle = Bundle()
            // These checks run on declared classes, so each branch is fixed for every run; a class
            // that is neither Parcelable nor Serializable makes onCreate throw.
            if (Parcelable::class.java.isAssignableFrom(LoginType::class.java)) {
                bundle.putParcelable("credientals", args.credientals as Parcelable)
            } else {
                // Java enums implement Serializable, so an enum type passes this check and is
                // stored with putSerializable.
                if (!Serializable::class.java.isAssignableFrom(LoginType::class.java)) {
                    throw UnsupportedOperationException(LoginType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                bundle.putSerializable("credientals", args.credientals)
            }
            if (Parcelable::class.java.isAssignableFrom(BingoStore::class.java)) {
                bundle.putParcelable("store", args.store as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(BingoStore::class.java)) {
                    throw UnsupportedOperationException(BingoStore::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                bundle.putSerializable("store", args.store)
            }
            if (Parcelable::class.java.isAssignableFrom(Country::class.java)) {
                bundle.putParcelable("country", args.country as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(Country::class.java)) {
                    throw UnsupportedOperationException(Country::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                bundle.putSerializable("country", args.country)
            }
            // The bundle becomes the start destination's arguments, so the keys credientals, store
            // and country must match what register reads.
            navController.setGraph(graph, bundle)
        } else {
            // Reached for any other screen type, or when Password or Register lacks its required
            // extras; only the store is passed.
            val graph = navController.navInflater.inflate(R.navigation.nav_graph_auth).apply {
                setStartDestination(R.id.fragmentLogin)
            }
            val args = LoginFragmentArgs(
                store = bingoStore
            )
            val bundle = Bundle()
            if (Parcelable::class.java.isAssignableFrom(BingoStore::class.java)) {
                bundle.putParcelable("store", args.store as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(BingoStore::class.java)) {
                    throw UnsupportedOperationException(BingoStore::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                bundle.putSerializable("store", args.store)
            }
            navController.setGraph(graph, bundle)
        }
        // imageView is visible only while the destination id is in fragmentIds, e.g. on the
        // password screen, and gone on register, which is not listed.
        navController.addOnDestinationChangedListener(
            DestinationChangedListener { destination ->
                binding.imageView.visibility = if (destination.id in fragmentIds) View.VISIBLE else View.GONE
            }
        )
    }

    /**
     * Holds the ids the listener checks; membership is a linear scan over the four entries.
     */
    private companion object {
        // Destinations on which the gratis icon is shown
        val fragmentIds = arrayOf(
            R.id.fragmentLogin,
            R.id.fragmentPassword,
            R.id.fragmentSetNewPassword,
            R.id.fragmentResetPassword,
        )
    }
}
