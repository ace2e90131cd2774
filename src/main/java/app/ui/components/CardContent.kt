/*
 * Builds a card body as a lambda with a ColumnScope receiver, which a Material card such as the
 * one in LanguageCard takes directly as its content. The variant number chooses between a compact
 * emoji-and-title stack and a larger layout that adds an image and a divider above them.
 */
package app.ui.components

import app.ui.theme.AppColors
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R

/**
 * This is not itself composable: it returns a composable lambda that captures the emoji and title.
 * Variant 0 selects the compact layout, and every other value, including negative ones, falls to
 * the else branch.
 */
fun CardContent(emoji: String, title: String, variant: Int): @Composable ColumnScope.() -> Unit =
    {
        when (variant) {
            0 -> {
                // This align comes from the card's ColumnScope and centres the inner column within
                // the card.
                Column(
                    modifier = Modifier.align(Alignment.CenterHorizontally).padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(text = emoji, modifier = Modifier, fontSize = 24.sp)
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(text = title, style = MaterialTheme.typography.labelMedium)
                }
            }
            else -> {
                // The two paddings add together, giving 18dp above and below and 24dp on each
                // side.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 18.dp)
                        .padding(horizontal = 24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The content description is null, so accessibility services skip the image.
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_forward),
                        contentDescription = null,
                        modifier = Modifier.size(185.dp)
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    HorizontalDivider()
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(text = emoji, style = MaterialTheme.typography.displaySmall, textAlign = TextAlign.Center)
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(text = title, color = AppColors.secondaryText, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Center)
                }
            }
        }
    }
