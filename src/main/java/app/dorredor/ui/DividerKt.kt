/*
 * Supplies a shared divider by wrapping the Material divider with a fixed half-dp height and a set
 * background colour.
 */
package app.dorredor.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider as MaterialDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun Divider() {
    MaterialDivider(modifier = Modifier.height(0.5.dp).background(color = Color(0xFFC6C6C8)))
}
