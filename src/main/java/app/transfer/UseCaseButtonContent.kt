/*
 * Composable content for a use-case button that lays out a 20dp icon, an 8dp gap and a one-line
 * label in a row. The row fills all the space it is given and is centred on both axes. Icon, label
 * and text colour are fixed at construction, so every composition renders the same content.
 */
package app.transfer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

internal class UseCaseButtonContent(
    private val iconRes: Int,
    private val label: String,
    private val textColor: Color,
) {
    @Composable
    operator fun invoke(p1: Any) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The content description is null, so the label text carries the meaning for
            // accessibility.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color.Unspecified,
            )
            Spacer(modifier = Modifier.size(8.dp))
            // maxLines = 1 keeps long labels on a single line so the row's height stays fixed.
            Text(
                text = label,
                color = textColor,
                style = MaterialTheme.typography.bodySmall,
                maxLines = 1,
            )
        }
    }
}
