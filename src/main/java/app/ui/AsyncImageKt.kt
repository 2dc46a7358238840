/*
 * Composables that show a remote image through Coil's rememberImagePainter. When crossfade is
 * true, the image's layout size is tracked in remembered state, and the URL is rewritten with that
 * size as query parameters. Each larger measurement changes the URL, which causes a new request.
 * asyncImageFromModel only takes the URL and alt text from a model image and delegates to
 * asyncImage.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import coil.compose.rememberImagePainter
import timber.log.Timber
import app.transition.TransitionToggle
import app.transition.TransitionToggleListener
import java.net.URL

@Composable
fun asyncImage(
    url: URL?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Crop,
    alpha: Float = 1.0f,
    crossfade: Boolean = true,
    colorFilter: ColorFilter? = null,
    onTransition: (TransitionToggleListener) -> Unit = { it.setAnimated(true) }
) {
    // Starts at IntSize.Zero and is remembered across recompositions, so a measured size survives
    // later recompositions.
    val size = remember { mutableStateOf(IntSize.Zero) }

    // Request the image scaled to the largest measured size; nothing is loaded until a size is known.
    val imageUrl = if (crossfade) {
        // On the first composition no size is known yet, so the painter gets null data.
        if (size.value != IntSize.Zero && url != null) {
            // For example, a 300x200 measurement appends "?q=45&fm=webp&fit=fillmax&w=300&h=200",
            // starting with "&" instead when the URL already has a query.
            val separator = if (url.query == null) "?" else "&"
            URL("$url${separator}q=45&fm=webp&fit=fillmax&w=${size.value.width}&h=${size.value.height}")
        } else {
            null
        }
    } else {
        // When crossfade is false, the URL is passed through unchanged and no size listener is
        // attached below.
        url
    }

    val sizedModifier = if (crossfade) {
        modifier.onSizeChanged {
            // The whole stored size is replaced when either dimension grows. For example, stored
            // 300x200 and a new 200x400 gives 200x400, so the width can drop.
            if ((it.width > size.value.width) || (it.height > size.value.height)) {
                size.value = it
            }
        }
    } else {
        modifier
    }

    // This is null whenever imageUrl is null, either before measurement or for a null url.
    val data = imageUrl?.toString()
    Timber.d("Loading Image $imageUrl")

    // Create and remember the painter.
    val painter = rememberImagePainter(data) {
        // Wraps the request builder in a TransitionToggle for the caller. The default callback
        // calls setAnimated(true) on it.
        onTransition(TransitionToggle(this))
    }

    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = sizedModifier,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter
    )
}

@Composable
fun asyncImageFromModel(
    image: app.model2.Image?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Crop,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = null
) {
    // A null image gives a null URL and description. Crossfade keeps its default of true.
    val url = image?.url
    val contentDescription = image?.alt
    asyncImage(
        url = url,
        contentDescription = contentDescription,
        modifier = modifier,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter
    )
}
