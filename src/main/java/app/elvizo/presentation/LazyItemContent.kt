/*
 * Renders one row of a lazy list. The index selects an item, whose text fields go through
 * FormattingUtils and whose timestamp is formatted twice against the current UTC instant. The
 * results fill a full-width TransferHistoryCard. The hideSize State is read during composition, so
 * flipping it recomposes each row and adds or removes the size.
 */
package app.elvizo.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.ui.components.TransferHistoryCard
import datetime.InstantWrapper
import dates.DateFormats
import formatting.FormattingUtils
import app.model.ItemModel
import util.AppDispatchers
import java.time.Clock

class LazyItemContent(val items: List<ItemModel>, val hideSize: State<Boolean>) :
    @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items; the list's item count has to match items.size, or this
        // throws.
        val it: ItemModel = items[index]

        val title = it.title
        val subtitle =
            FormattingUtils
                .format(
                    it.subtitle,
                )

        // The reference instant comes from the UTC clock at composition time, so relative wording
        // only refreshes when the row recomposes.
        val formattedCreationDate =
            AppDispatchers.formatInstant(
                it.timestamp,
                DateFormats.primaryFormat,
                DateFormats.referenceOf(
                    InstantWrapper(
                        Clock
                            .systemUTC()
                            .instant(),
                    ),
                ),
            )

        val formattedUpdateDate =
            AppDispatchers.formatInstant(
                it.timestamp,
                DateFormats.secondaryFormat,
                DateFormats.referenceOf(
                    InstantWrapper(
                        Clock
                            .systemUTC()
                            .instant(),
                    ),
                ),
            )

        val source = FormattingUtils.format(it.source)
        val dest =
            FormattingUtils
                .format(
                    it.destination,
                )
        val status =
            FormattingUtils
                .format(
                    it.status,
                )
        val ref =
            FormattingUtils
                .format(
                    it.reference,
                )
        // Sizes of 0.1 GB or less are not shown
        val size =
            if (hideSize.value) {
                // A true hideSize hides every size, whatever its value.
                null
            } else if (it.sizeGb > 0.1) {
                // For example, 2.5 becomes formatDecimal's text for 2.5 followed by "GB" with no
                // space, while exactly 0.1 falls through to null.
                FormattingUtils
                    .formatDecimal(
                        it.sizeGb,
                    ) + "GB"
            } else {
                null
            }

        TransferHistoryCard(
            title = title,
            subtitle = subtitle,
            creationDate = formattedCreationDate,
            dateOfModification = formattedUpdateDate,
            source = source,
            destination = dest,
            status = status,
            reference = ref,
            sizeGb = size,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
