/*
 * Keeps a toolbar's title and navigation icon in step with a NavController's current destination.
 * On each change the listener fills the label's {arg} placeholders from the arguments to form the
 * title. It then shows no icon at a top-level destination without a drawer, and otherwise a
 * DrawerArrowDrawable whose progress moves between the drawer indicator (0) and the up arrow (1).
 * The toolbar is held weakly, and the listener unregisters itself once the toolbar has been
 * collected.
 */
package app.navigation

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.transition.TransitionManager
import com.alrovex.client.R
import java.lang.ref.WeakReference
import java.util.regex.Matcher
import java.util.regex.Pattern
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.drawerlayout.widget.DrawerLayout

class ToolbarNavigationListener(toolbar: Toolbar, configuration: AppBarConfiguration) :
    NavController.OnDestinationChangedListener {
    private var drawerArrowAnimator: ValueAnimator? = null
    private var drawerArrowDrawable: DrawerArrowDrawable? = null
    private val context: Context = toolbar.context
    private val topLevelDestinationIds: Set<Int> = configuration.topLevelDestinationIds
    private val drawerLayoutRef: WeakReference<DrawerLayout>? = null
    /**
     * Weak so the listener never keeps a destroyed toolbar alive.
     */
    private val toolbarRef: WeakReference<Toolbar>

    init {
        toolbarRef = WeakReference(toolbar)
    }

    public override fun onDestinationChanged(
        navController: NavController,
        destination: NavDestination, arguments: Bundle?
    ) {
        // A cleared reference means the toolbar is gone, so the listener detaches itself.
        val toolbar = toolbarRef.get()
        if (toolbar == null) {
            navController.removeOnDestinationChangedListener(this)
            return
        }
        // Floating destinations such as dialogs leave the toolbar unchanged.
        if (destination is FloatingWindow) {
            return
        }
        val drawerLayout = if (this.drawerLayoutRef == null) null else
            this.drawerLayoutRef.get()
        if (this.drawerLayoutRef != null && drawerLayout == null) {
            navController.removeOnDestinationChangedListener(this)
            return
        }

        val label = destination.label
        if (label != null) {
            val title = StringBuffer()
            // The lazy group makes "{a} of {b}" give two matches, a and b, rather than one match
            // spanning both.
            val fillInPattern: Pattern = Pattern.compile("\\{(.+?)\\}")
            val fillInMatcher: Matcher = fillInPattern.matcher(label)
            while (fillInMatcher.find()) {
                val argName = fillInMatcher.group(1)
                if (arguments == null || !arguments.containsKey(argName)) {
                    throw IllegalArgumentException(
                        "Could not find \"" + argName + "\" in " + arguments
                                + " to fill label \"" + label + "\""
                    )
                }
                // An empty replacement copies only the text before the match. Appending the value
                // directly keeps any $ or \ in it literal, so "Item {id}" with id 7 becomes "Item
                // 7".
                fillInMatcher.appendReplacement(title, "")
                title.append(arguments.get(argName).toString())
            }
            // Copies the text after the last placeholder, or the whole label when it has none.
            fillInMatcher.appendTail(title)
            toolbarRef.get()?.setTitle(title)
        }

        val topLevelDestination = DestinationUtils.matchesTopLevelDestination(
            destination, topLevelDestinationIds
        )
        if (drawerLayout == null && topLevelDestination) {
            setToolbarNavigationIcon(null, 0)
        } else {
            // The drawer indicator is shown only at a top-level destination that has a drawer;
            // every other case gets the up arrow.
            val showAsDrawerIndicator = drawerLayout != null && topLevelDestination

            animateDrawerArrow(showAsDrawerIndicator)
        }
    }

    private fun animateDrawerArrow(showAsDrawerIndicator: Boolean) {
        // Only animate when the drawable was already shown before
        val animate: Boolean
        if (drawerArrowDrawable == null) {
            drawerArrowDrawable = DrawerArrowDrawable(context)
            animate = false
        } else {
            animate = true
        }

        val contentDescriptionRes = if (showAsDrawerIndicator) R.string.nav_app_bar_open_drawer_description
        else R.string.nav_app_bar_navigate_up_description
        setToolbarNavigationIcon(drawerArrowDrawable, contentDescriptionRes)
        val end = if (showAsDrawerIndicator) 0f else 1f
        if (animate) {
            // Starting from the current progress means a change that reverses mid-animation
            // continues from, say, 0.4 back to 0 instead of jumping.
            val currentValue = drawerArrowDrawable!!.progress
            if (drawerArrowAnimator != null) {
                drawerArrowAnimator!!.cancel()
            }
            drawerArrowAnimator = ObjectAnimator.ofFloat(drawerArrowDrawable, "progress", currentValue, end)
            drawerArrowAnimator!!.start()
        } else {
            // The first display goes straight to the end state without animating.
            drawerArrowDrawable!!.progress = end
        }
    }

    /**
     * Sets the navigation icon and its content description on the toolbar, starting a delayed
     * transition when an existing icon is removed.
     */
    private fun setToolbarNavigationIcon(icon: Drawable?, contentDescription: Int) {
        val toolbar = toolbarRef.get() ?: return
        var superSetHomeAsUp = false
        val toolbarNavigationIcon = toolbar.navigationIcon
        // A delayed transition is begun only when an existing icon is being removed, which
        // animates the toolbar's resulting layout change.
        if (icon == null && toolbarNavigationIcon != null) {
            superSetHomeAsUp = true
        }

        toolbar.navigationIcon = icon
        toolbar.setNavigationContentDescription(contentDescription)

        if (superSetHomeAsUp) {
            TransitionManager.beginDelayedTransition(toolbar, null)
        }
    }
}
