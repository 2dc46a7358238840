/*
 * Sets the subclass's drawContent as the activity's Compose content, after the base onCreate has
 * set up the view model and navigation collection.
 */
package app.base

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import kotlin.reflect.KClass

internal abstract class BaseComposeActivity<VM : BaseViewModel>(viewModelClass: KClass<VM>) : BaseActivity<VM>(viewModelClass) {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContent {
            drawContent()
        }
    }

    @Composable
    abstract fun drawContent()
}
