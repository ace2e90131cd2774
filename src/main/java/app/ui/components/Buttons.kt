/*
 * Builds the app's Compose buttons on Material 3. Button maps a ButtonStyle and a UiState2 onto
 * the Material button and fills it through DefaultButtonContent, which lays out optional icons,
 * the label and, for a Loading state, a small progress spinner; PrimaryButton forwards to Button.
 * IconButton is a rounded outlined card whose height is measured after layout and then held, with
 * TitledCardContent placing a title and subtitle beside a drawable icon. In both, a button is
 * enabled only while its state equals Default.
 */
package app.ui.components

import app.ui.theme.AppColors
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/**
 * A two-stop horizontal gradient that ends in white; it is internal, so it is visible across the
 * module.
 */
internal val GradientBrush = Brush.horizontalGradient(
    listOf(
        Color(0xFFECE9E6), Color.White,
    ),
)

/**
 * The default background brush for IconButton: the accent colour at 10% opacity. The theme
 * background replaces it when the state is Highlighted.
 */
private val DisabledBrush = SolidColor(AppColors.Accent.copy(alpha = .1f))

/**
 * This is the icon's default size and also the fixed height of the title column, so text and icon
 * share one 36 dp row height.
 */
internal val ButtonIconSize = 36.dp
internal val ButtonSpacing = 14.dp

/**
 * The state default wraps Default in remembered state and reads it at once, so a caller that
 * passes nothing gets an enabled button. Any other state disables clicks but still draws the
 * content for that state, such as the spinner for Loading.
 */
@Composable
fun Button(
    text: String,
    modifier: Modifier,
    style: ButtonStyle = ButtonStyle.style(),
    state: UiState2 = remember { mutableStateOf(Default) }.value,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
) {
    // The style supplies colours and text style, and its horizontal and vertical padding become
    // the button's content padding.
    Button(
        modifier = modifier,
        onClick = onClick,
        enabled = state == Default,
        colors = style.colors,
        contentPadding = PaddingValues(style.horizontalPadding, style.verticalPadding),
    ) {
        DefaultButtonContent(
            modifier = Modifier,
            state = state,
            text = text,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            style = style.textStyle,
        )
    }
}

/**
 * Lays out, left to right: the leading icon and a 12 dp gap, the label, a 12 dp gap and the
 * trailing icon, then a 4 dp gap and the spinner when loading. Each optional piece is added with
 * its gap, so a missing icon leaves no stray space.
 */
@Composable
fun DefaultButtonContent(
    modifier: Modifier,
    state: UiState2,
    text: String,
    leadingIcon: (@Composable () -> Unit)?,
    trailingIcon: (@Composable () -> Unit)?,
    style: TextStyle,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        if (leadingIcon != null) {
            Box(contentAlignment = Alignment.Center) {
                leadingIcon()
            }
            Spacer(modifier = Modifier.width(12.dp))
        }
        Text(text, style = style)
        if (trailingIcon != null) {
            Spacer(modifier = Modifier.size(12.dp))
            Box(contentAlignment = Alignment.Center) {
                trailingIcon()
            }
        }
        // The spinner comes after any trailing icon, so a loading button keeps its label and icons
        // in view.
        if (state is Loading) {
            Spacer(modifier = Modifier.width(4.dp))
            LoadingIndicator(state)
        }
    }
}

/**
 * Shows a determinate spinner when progress is known and an indeterminate one otherwise; both are
 * capped at 20 dp with a 2 dp stroke.
 */
@Composable
private fun LoadingIndicator(state: Loading) {
    if (state.progress != null) {
        // The fraction is progress divided by maxProgress, or by 100 when no maximum is set. For
        // example, progress 30 with no maximum draws 0.3 of the ring, and 3 of 4 draws 0.75.
        CircularProgressIndicator(
            modifier = Modifier.sizeIn(maxWidth = 20.dp, maxHeight = 20.dp),
            progress = { state.progress.toFloat() / (state.maxProgress ?: 100) },
            strokeWidth = 2.dp,
        )
    } else {
        CircularProgressIndicator(
            modifier = Modifier.sizeIn(maxWidth = 20.dp, maxHeight = 20.dp),
            strokeWidth = 2.dp,
        )
    }
}

@Composable
fun IconButton(
    icon: Int,
    title: String,
    modifier: Modifier,
    subTitle: String? = null,
    size: DpSize? = null,
    state: UiState2 = remember { mutableStateOf(Default) }.value,
    backgroundBrush: Brush = DisabledBrush,
    onClick: () -> Unit
) {
    // Density converts the pixel height reported by layout into dp.
    val density = LocalDensity.current
    var cardHeight by remember {
        mutableStateOf(0.dp)
    }
    // When Highlighted, the title and icon are tinted with the highlight colour; otherwise they
    // use AppColors.Content.
    val (containerColor, contentColor) = if (state == Highlighted) {
        AppColors.Highlight to AppColors.Highlight
    } else {
        Color.Unspecified to AppColors.Content
    }
    val bgBrush = if (state == Highlighted) {
        SolidColor(MaterialTheme.colorScheme.background)
    } else {
        backgroundBrush
    }
    // Until the first layout pass reports a height, cardHeight is 0.dp and no fixed height is
    // applied; after that, the measured height is pinned on the card.
    val cardHeightModifier = if (cardHeight == 0.dp) Modifier else Modifier.height(cardHeight)
    // The card's own container is transparent, so the brush drawn by background, in the same 40 dp
    // rounded shape as the card, is what shows.
    OutlinedCard(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minWidth = 120.dp).onGloballyPositioned {
            // Each layout writes the measured height back into state, which triggers a
            // recomposition with that height pinned.
            cardHeight = with(density) { it.size.height.toDp() }
        }.then(cardHeightModifier).background(bgBrush, RoundedCornerShape(40.dp)),
        enabled = state == Default,
        shape = RoundedCornerShape(40.dp),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
        colors = CardDefaults.outlinedCardColors(
            containerColor = Color.Transparent,
            contentColor = AppColors.CardContent,
        ),
    ) {
        // Plain Modifier is passed as the subTitleSize argument, so the subtitle gets no extra
        // sizing here.
        TitledCardContent(title, icon, Modifier, subTitle, size, contentColor)
    }
}

/**
 * Places a text column and, after a ButtonSpacing gap, the icon at the top end of the remaining
 * width. The column is held to ButtonIconSize tall. The one-line title has weight 1f and fills
 * whatever space the subtitle, at most two lines, leaves unused.
 */
@Composable
private fun TitledCardContent(
    title: String,
    icon: Int,
    subTitleSize: Modifier,
    subTitle: String?,
    size: DpSize?,
    tint: Color
) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .height(ButtonIconSize),
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                text = title,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                color = tint,
                style = TitledButtonText,
            )
            // Without a subtitle, the weighted title fills the whole column height.
            if (subTitle != null) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(subTitleSize)
                        .wrapContentHeight(),
                    text = subTitle,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    color = Color.AppTertiary,
                    style = TitledButtonSecondaryText,
                )
            }
        }
        Spacer(modifier = Modifier.width(ButtonSpacing))
        Box(
            modifier = Modifier.height(ButtonIconSize).fillMaxWidth(),
            contentAlignment = Alignment.TopEnd,
        ) {
            ButtonIcon(
                icon = icon,
                tint = tint,
                size = size,
            )
        }
    }
}

/**
 * These getters are composable because MaterialTheme.typography is read from the current
 * composition.
 */
private val TitledButtonText: TextStyle
    @Composable get() = MaterialTheme.typography.titleSmall

private val TitledButtonSecondaryText: TextStyle
    @Composable get() = MaterialTheme.typography.bodySmall

/** The subtitle's colour on the titled buttons. */
private val Color.Companion.AppTertiary: Color get() = AppColors.textTertiary

/** The titled button's icon, a drawable tinted with the content colour, 36 dp unless sized. */
@Composable
private fun ButtonIcon(icon: Int, tint: Color, size: DpSize?) {
    // A null contentDescription marks the icon as decorative for accessibility, leaving the card's
    // title text to carry the meaning. With no size given, the icon is ButtonIconSize square.
    androidx.compose.material3.Icon(
        painter = androidx.compose.ui.res.painterResource(icon),
        contentDescription = null,
        modifier = if (size != null) Modifier.size(size) else Modifier.size(ButtonIconSize),
        tint = tint,
    )
}

/** The app's main call to action: a [Button] in the default style, its icon after the label. */
@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier,
    style: ButtonStyle = ButtonStyle.style(),
    state: UiState2 = Default,
    icon: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
) {
    // The icon is passed as trailingIcon, so it sits after the label, and the state default here
    // is plain Default.
    Button(text = text, modifier = modifier, style = style, state = state, trailingIcon = icon, onClick = onClick)
}
