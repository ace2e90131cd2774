/*
 * Draws one selectable section inside a Column. It shows a 48dp row with 16dp side padding holding
 * a radio button, an icon, a title and an optional trailing arrow. Below the row is caller content
 * that fades in and out.
 */
package app.transfer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.ui.components.RadioButton
import app.R

@Composable
private fun ColumnScope.SectionItemCard(
    hidden: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
    iconRes: Int,
    title: String,
    endIcon: (() -> Unit)?,
    content: @Composable (() -> Unit),
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Selection changes arrive only through the radio button: any check change calls onClick,
        // whatever the new value, and the Row itself has no click handler.
        RadioButton(
            checked = selected,
            onCheckedChange = { onClick() },
            size = DpSize(18.dp, 18.dp),
        )

        Spacer(modifier = Modifier.width(8.dp))

        // The icon is decorative, so it has no content description; iconRes must be a drawable id
        // that painterResource can load.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )

        Spacer(modifier = Modifier.width(8.dp))

        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium,
        )

        // This weighted spacer takes all leftover width and pushes the arrow to the row's end.
        Spacer(modifier = Modifier.weight(1f))

        // Trailing indicator, shown only when an end action is provided
        if (endIcon != null) {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_forward_outlined),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary,
            )
        }
    }

    // Content visibility follows hidden rather than selected. Because this is a ColumnScope
    // extension, the content sits below the row in the caller's Column.
    AnimatedVisibility(
        visible = !hidden,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        content()
    }
}
