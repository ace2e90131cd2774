/*
 * Builds a center-aligned top app bar on a transparent background. The title text is followed in
 * the same row by optional caller-supplied actions, and a back arrow appears only when showBack is
 * true. The file-level opt-in lets this bar use the experimental Material 3 API.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun TopBar(title: String, actions: (@Composable () -> Unit)? = null, showBack: Boolean, onBackClick: () -> Unit) {
    CenterAlignedTopAppBar(
        title = {
            Row {
                Text(title)
                actions?.invoke()
            }
        },
        navigationIcon = {
            if (showBack) {
                IconButton(onClick = onBackClick) {
                    // With a null contentDescription, accessibility services give the back button
                    // no spoken label.
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = Color.Transparent
        )
    )
}
