/*
 * Holds two fixed composable lambdas for the point store. One is a full-width, cropped header
 * image used as a lazy list item. The other builds a LazyColumn whose content comes from
 * PointStoreLazyColumn.
 */
package app.pointstore

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.alrovex.client.R

internal object PointStoreComposables {
    /**
     * A null content description marks the image as decorative for accessibility services.
     */
    val headerLambda: @Composable LazyItemScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.point_store_header_background),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )
    }

    /**
     * Kept in an object, so the same lambda instance is reused instead of a new one being created
     * at each call site.
     */
    val scaffoldLambda: @Composable () -> Unit = { LazyColumn(content = PointStoreLazyColumn) }
}
