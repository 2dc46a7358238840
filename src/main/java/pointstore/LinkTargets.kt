package pointstore

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.pointstore.PointsSection
import com.alrovex.client.base.ui.LinkTarget

/**
 * A link whose label opens the given point store target inside the app.
 */
@Composable
fun linkTarget(@StringRes labelRes: Int, tab: PointsSection): LinkTarget =
    LinkTarget.AppDestination(stringResource(labelRes), tab.name)

/**
 * A link whose label opens the address held in urlRes outside the app.
 */
@Composable
fun externalLinkTarget(@StringRes labelRes: Int, @StringRes urlRes: Int): LinkTarget =
    LinkTarget.Url(stringResource(labelRes), stringResource(urlRes))
