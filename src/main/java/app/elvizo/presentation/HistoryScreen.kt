/*
 * Shows past transfers from TransferHistoryViewModel as a list of cards, newest first. The view
 * model's transferHistory flow is collected as Compose state, so each new list it emits recomposes
 * the screen, and the list is re-sorted on every composition. Each entry's byte counts go through
 * formatSize, and its date is split into a localized date and time in the device's time zone.
 */
package app.elvizo.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.billing.TransferHistoryViewModel
import app.transfer.formatSize
import app.ui.components.TopBar
import app.ui.components.TransferHistoryCard
import app.ui.modifier.radialGradientBackground
import app.ui.theme.AppColors
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.koin.koinScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import app.elvizo.R

/** The transfers made so far, newest first, one card each with its sizes by kind. */
class HistoryScreen : Screen {
    override val key: String
        get() = super.key

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.current
        val viewModel = koinScreenModel<TransferHistoryViewModel>()
        val history by viewModel.transferHistory.collectAsState()
        Scaffold(
            modifier = Modifier.radialGradientBackground(),
            containerColor = Color.Transparent,
            topBar = { TopBar(title = stringResource(R.string.transfer_history_title), showBack = true, onBackClick = { navigator?.pop() }) },
        ) { padding ->
            if (history.isEmpty()) {
                // With an empty history this hint is drawn at the top of the content area, and the
                // LazyColumn below is still composed, holding only its trailing spacer.
                Text(
                    stringResource(app.R.string.history_empty),
                    color = AppColors.secondaryText,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.padding(padding).padding(24.dp),
                )
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Sorted by epoch milliseconds, descending; sortedByDescending is stable, so
                // entries with the same instant keep their stored order.
                items(history.sortedByDescending { it.date.toEpochMilliseconds() }) { item ->
                    val at = java.time.Instant.ofEpochMilli(item.date.toEpochMilliseconds()).atZone(ZoneId.systemDefault())
                    // The instant is placed in the system time zone, so a transfer at 23:30 UTC
                    // shows the next day's date in a zone two hours east; the date uses the
                    // locale's medium style and the time its short style. An earnedGb of zero or
                    // less gives no tag, while 5 gives "+5 GB".
                    TransferHistoryCard(
                        userId = item.userId,
                        totalStorage = formatSize(item.totalBytes),
                        date = at.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)),
                        time = at.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)),
                        videoSize = formatSize(item.videoBytes),
                        imagesSize = formatSize(item.imageBytes),
                        contactsSize = formatSize(item.contactBytes),
                        calendarSize = formatSize(item.calendarBytes),
                        tertiaryActionTag = if (item.earnedGb > 0) "+${item.earnedGb} GB" else null,
                        modifier = Modifier,
                    )
                }
                // Adds 16 dp of scrolling room after the last card, on top of the 12 dp gap the
                // arrangement puts before it.
                item { Spacer(Modifier.height(16.dp)) }
            }
        }
    }
}
