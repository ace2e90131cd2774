/*
 * Renders one transfer-history entry as a card body. It shows a title and size pair, then a date
 * and time pair with icons, then a divider, then four equally wide indicators fed from the four
 * action tags, and finally a highlighted note when one is given. All data arrives through the
 * constructor and is only read during composition, so the class keeps no state of its own. A
 * caller builds an instance and then calls it like a composable function inside a ColumnScope.
 * Labels come from string resources, and colours and text styles come from AppColors and AppFonts,
 * so every label/value pair shares one look.
 */
package app.ui.components

import app.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import app.ui.theme.AppFonts
/**
 * Holds strings that are already formatted; size, date and time are shown exactly as given, so any
 * formatting must happen before construction. A null note hides the note box entirely, while an
 * empty string still draws it.
 */
class TransferHistoryCardContent(
    private val note: String?,
    private val title: String,
    private val sizeText: String,
    private val dateText: String,
    private val timeText: String,
    private val primaryActionTag: String,
    private val secondaryActionTag: String,
    private val tertiaryActionTag: String,
    private val quaternaryActionTag: String,
) {
    /**
     * The operator form lets a caller write content(this) from inside a Column; the whole layout
     * is rebuilt from the constructor values on each recomposition.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The 16.dp padding applies on all four sides, so every section below is inset by the same
        // amount from the card edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween pushes the title column against the left padding and the size column
            // against the right padding.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        stringResource(R.string.title),
                        color = AppColors.labelColor,
                        style = AppFonts.typography.bodySmall,
                    )
                    Text(
                        title,
                        color = AppColors.valueColor,
                        style = AppFonts.typography.titleMedium,
                    )
                }
                // End alignment right-justifies both the label and the value, so the size lines up
                // with the card's right inset.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    Text(
                        stringResource(R.string.size),
                        color = AppColors.labelColor,
                        style = AppFonts.typography.bodySmall,
                    )
                    Text(
                        sizeText,
                        color = AppColors.valueColor,
                        style = AppFonts.typography.titleMedium,
                    )
                }
            }
            // The same 16.dp gap is used between every section, which keeps the vertical spacing
            // even.
            Spacer(Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        stringResource(R.string.date),
                        color = AppColors.labelColor,
                        style = AppFonts.typography.bodySmall,
                    )
                    // The icon, the 4.dp gap and the value are centred vertically, so the icon
                    // sits level with the text whatever its own height.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(painter = painterResource(id = R.drawable.ic_calendar), contentDescription = "Date")
                        Spacer(Modifier.width(4.dp))
                        Text(
                            dateText,
                            color = AppColors.valueColor,
                            style = AppFonts.typography.titleMedium,
                        )
                    }
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    Text(
                        stringResource(R.string.time),
                        color = AppColors.labelColor,
                        style = AppFonts.typography.bodySmall,
                    )
                    // The outer column is end-aligned, but this inner row still runs start to end,
                    // so the clock icon stays to the left of the time text.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(painter = painterResource(id = R.drawable.ic_time), contentDescription = "Time")
                        Spacer(Modifier.width(4.dp))
                        Text(
                            timeText,
                            color = AppColors.valueColor,
                            style = AppFonts.typography.titleMedium,
                        )
                    }
                }
            }
            Spacer(Modifier.height(16.dp))
            // Separates the descriptive fields from the indicator row, with 16.dp of space on each
            // side.
            HorizontalDivider()
            Spacer(Modifier.height(16.dp))
            // Each indicator gets weight 1f, so four children each take a quarter of the row
            // width. Because weighted children use up all the space, SpaceBetween leaves no gaps
            // between them. Modifier.weight is available here only because this lambda runs in
            // RowScope.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Only the outer corners are rounded: 8.dp on the left of the first indicator and
                // on the right of the last, with the middle two square, so the four read as one
                // segmented strip.
                StorageTypeIndicator(
                    stringResource(R.string.primary_type_name),
                    primaryActionTag,
                    RoundedCornerShape(topStart = 8.dp, topEnd = 0.dp, bottomEnd = 0.dp, bottomStart = 8.dp),
                    AppColors.primaryActionColor,
                    Modifier.weight(1f),
                )
                // Each call passes, in order, a localized type name, the matching tag from the
                // constructor, a shape, its own colour and the shared weight.
                StorageTypeIndicator(
                    stringResource(R.string.secondary_type_name),
                    secondaryActionTag,
                    RectangleShape,
                    AppColors.secondaryActionColor,
                    Modifier.weight(1f),
                )
                StorageTypeIndicator(
                    stringResource(R.string.tertiary_type_name),
                    tertiaryActionTag,
                    RectangleShape,
                    AppColors.tertiaryActionColor,
                    Modifier.weight(1f),
                )
                StorageTypeIndicator(
                    stringResource(R.string.quaternary_type_name),
                    quaternaryActionTag,
                    RoundedCornerShape(topStart = 0.dp, topEnd = 8.dp, bottomEnd = 8.dp, bottomStart = 0.dp),
                    AppColors.quaternaryActionColor,
                    Modifier.weight(1f),
                )
            }
            // This gap is emitted whether or not a note follows, so a card without a note still
            // ends with 16.dp below the indicators.
            Spacer(Modifier.height(16.dp))
            // Because note is a val, this check smart-casts it to a non-null String for the
            // formatting call inside.
            if (note != null) {
                // Modifier order matters here. Clip comes before background, so the tag colour is
                // drawn only inside the large rounded shape. Padding comes after background, so
                // the 12.dp inset is filled with that colour.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(MaterialTheme.shapes.large)
                        .background(AppColors.tagBackground)
                        .padding(12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The note is passed as a format argument to the R.string.note resource, so
                    // that resource's placeholder decides where the note appears in the label.
                    Text(stringResource(R.string.note, note), color = AppColors.tagText, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium)
                }
            }
        }
    }
}
