/*
 * Draws a circular avatar with up to two uppercase initials, or a placeholder image when neither
 * name gives a first character. FullNameAvatar splits one name string on spaces and hands its
 * first two pieces to ProfileAvatar, which does all the drawing.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.R
import app.ui.ThemeColors

@Composable
fun ProfileAvatar(
    firstName: String?,
    lastName: String?,
    modifier: Modifier = Modifier
) {
    // Null and empty names both end up as "", because firstOrNull gives null for an empty string.
    // For example, firstName "anna" and lastName null give the initials "A".
    val first = firstName?.firstOrNull()?.uppercase() ?: ""
    val last = lastName?.firstOrNull()?.uppercase() ?: ""
    val initials = "$first$last"

    Box(
        modifier = Modifier
            .sizeIn(minWidth = 24.dp, minHeight = 24.dp, maxWidth = 64.dp, maxHeight = 64.dp)
            .then(modifier)
            .aspectRatio(1f)
            .clip(CircleShape)
            .background(ThemeColors.avatarBackground),
        contentAlignment = Alignment.Center
    ) {
        // Empty only when neither name has a first character, for example when both are null or
        // both are "".
        if (initials.isNotEmpty()) {
            Text(
                text = initials,
                style = AppTextStyles.avatarInitials
            )
        } else {
            // No initials available: show the placeholder image instead
            Image(
                painter = painterResource(id = R.drawable.ic_profile_placeholder),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }
}


@Composable
fun FullNameAvatar(fullName: String?, modifier: Modifier = Modifier) {
    // The split is on single spaces, so "Ana Maria Lopez" gives "AM" and the third part is
    // dropped. "Ana  Lopez", with two spaces, gives an empty second part, so only "A" shows. A
    // null fullName gives the placeholder.
    val nameParts = fullName?.split(" ")
    ProfileAvatar(
        firstName = nameParts?.getOrNull(0),
        lastName = nameParts?.getOrNull(1),
        modifier = modifier
    )
}
