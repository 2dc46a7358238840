package app.localization

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * The string [id] in the language of the current configuration.
 */
@Composable
fun localizedString(@StringRes id: Int): String = stringResource(id)
