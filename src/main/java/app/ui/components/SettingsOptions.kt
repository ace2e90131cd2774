/*
 * Builds a settings card from rows declared by the caller. SettingsOptionContainer hands an
 * ItemAdder to the content lambda, which appends rows through addComposableRow. The container then
 * draws the rows top to bottom with dividers between them. Each row has an icon, a title that
 * takes the free width and an optional trailing composable, and is clickable only when it has an
 * action.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

/** Collects the rows of one [SettingsOptionContainer], in the order they are added. */
class ItemAdder {
    /**
     * One row's data; internal, so only this module reads the collected list.
     */
    internal class Item(
        val titleResId: Int,
        val iconResId: Int,
        val isIndented: Boolean,
        val clickAction: (() -> Unit)?,
        val content: (@Composable () -> Unit)?,
    )

    internal val items = mutableListOf<Item>()

    /**
     * A row with an icon and a title; a tap runs [clickAction], and [content] (a switch, for
     * instance) sits at its end.
     */
    fun addComposableRow(
        titleResId: Int,
        iconResId: Int,
        isIndented: Boolean = false,
        clickAction: (() -> Unit)? = null,
        content: (@Composable () -> Unit)? = null,
    ) {
        /**
         * Appends in call order; rows with the same title are all kept, and none is merged.
         */
        items += Item(titleResId, iconResId, isIndented, clickAction, content)
    }
}

/** One card of settings rows, divided by lines; [content] adds the rows. */
@Composable
fun SettingsOptionContainer(modifier: Modifier?, content: (ItemAdder) -> Unit) {
    // The rows are collected once per content lambda. remember keys on the lambda, so passing a
    // different lambda rebuilds the list, while state read inside the same lambda does not.
    val items = remember(content) { ItemAdder().also(content).items }
    Card(
        modifier = (modifier ?: Modifier).fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = AppColors.cardContainer),
    ) {
        Column(verticalArrangement = Arrangement.Top) {
            items.forEachIndexed { index, item ->
                if (index > 0) HorizontalDivider(color = AppColors.inactive)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(if (item.clickAction != null) Modifier.clickable { item.clickAction.invoke() } else Modifier)
                        .padding(start = if (item.isIndented) 32.dp else 16.dp, end = 16.dp, top = 14.dp, bottom = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painterResource(item.iconResId),
                        contentDescription = null,
                        tint = AppColors.iconTint,
                        modifier = Modifier.size(24.dp),
                    )
                    Spacer(Modifier.width(12.dp))
                    Text(
                        stringResource(item.titleResId),
                        color = AppColors.textPrimary,
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.weight(1f),
                    )
                    // A null content leaves the row with just the icon and the title.
                    item.content?.invoke()
                }
            }
        }
    }
}
