/*
 * Renders a wizard step for choosing what to transfer. It shows a header with the selected size
 * against either the available size or a GB limit, a section each for images, videos, contacts and
 * calendar events, and a bottom button that drives the step pager. ScreenContent gets every list
 * and size as a parameter and forwards each tap to a FileSelectionHandler. Only the contacts
 * section opens in place, tracked by a remembered FileSelectionState that hides the other sections
 * while it is open. BottomBarContent is fixed, but its button calls the open onBottomBarClick,
 * which by default scrolls one page forward.
 */
package app.transfer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.koin.koinScreenModel
import kotlinx.coroutines.launch
import app.R
import app.transfer4.ComposableScreen
import app.transfer4.LocalStepPagerState
import app.model.ContactItem
import app.ui.components.Button
import app.transfer.CancelTransferDialog
import app.ui.modifier.alphaIfDisabled
import app.handlers.FileSelectionHandler
import app.billing.ConnectionViewModel
import app.ui.theme.AppColors
import android.content.Context
import androidx.compose.runtime.MutableState
import app.ui.components.UiState2
import app.ui.components.Default
import app.ui.components.Checkbox
import app.ui.components.ColorSet2
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import app.calendar2.CalendarViewModel
import app.paging.FilteredPagerState

/**
 * Both bars are always on. Subclasses cannot change the bottom bar's layout, only what its button
 * does, by overriding onBottomBarClick, which receives all the state the bar holds.
 */
abstract class FileSelectionStepContent(
) : ComposableScreen() {

    /**
     * Owns the button state, the permission flag and the cancel dialog flag, and passes them all
     * into onBottomBarClick so an override can change them. This method itself only reads
     * showDialog and resets the button state.
     */
    @Composable
    final override fun BottomBarContent() {
        val context = LocalContext.current
        val isPreview = LocalInspectionMode.current
        // The pager may be null, and every use below goes through a safe call, so without a pager
        // the button and the dialog's confirm do nothing.
        val handler = LocalStepPagerState.current
        val scope = rememberCoroutineScope()
        // In inspection mode no view model is resolved through Koin, so total stays 0L there.
        val connectionViewModel = if (!isPreview) koinScreenModel<ConnectionViewModel>() else null
        // Non-zero only when fileSelector is a CalendarViewModel with sizes loaded; for example
        // images 300, videos 200, contacts 5 and events 1 give 506. Its only use is as the
        // LaunchedEffect key below.
        val total = (connectionViewModel?.fileSelector as? CalendarViewModel)?.calendarSizes?.value
            ?.let { it.images + it.videos + it.contacts + it.events } ?: 0L
        // Nothing in this method reads this flag; it exists only for onBottomBarClick overrides to
        // set.
        val showPermissionDialog = remember { mutableStateOf(false) }
        // Nothing here sets this to true; an onBottomBarClick override can, and the dialog below
        // then appears.
        val showDialog = remember { mutableStateOf(false) }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp)
                .padding(horizontal = 20.dp)
                .padding(bottom = 32.dp),
            contentAlignment = Alignment.TopStart
        ) {

            // Remembered inside the Box and starting at Default. It is reset below whenever the
            // size total changes.
            val uiState = remember { mutableStateOf<UiState2>(Default) }
            Button(
                text = stringResource(R.string.transfer_button),
                modifier = Modifier.fillMaxWidth(),
                state = uiState.value,
                trailingIcon = { Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null) },
                onClick = {
                    onBottomBarClick(
                        context,
                        connectionViewModel,
                        scope,
                        handler,
                        showPermissionDialog,
                        uiState,
                        showDialog
                    )
                }
            )
            // Continuing only closes the dialog. Confirming closes it and then scrolls back one
            // page, launched in the composition's scope.
            if (showDialog.value) {
                CancelTransferDialog(
                    onContinueTransfer = { showDialog.value = false },
                    onConfirmCancel = {
                        showDialog.value = false
                        scope.launch { handler?.scrollToPreviousPage() }
                    }
                )
            }
            // Runs once at first composition and again each time total changes, putting the button
            // back to Default after an override has changed its state.
            LaunchedEffect(total) {
                uiState.value = Default
            }
        }
    }

    override val hasBottomBar: Boolean get() = true

    override val hasTopBar: Boolean get() = true

    /**
     * Tapping the row and tapping the box both call onClick, and the box's new value is ignored,
     * so the caller alone decides the next selection.
     */
    @Composable
    fun ContactItem(
        item: ContactItem,
        selected: Boolean,
        onClick: () -> Unit
    ) {
        // clickable comes before padding, so the 8.dp padding is also part of the tap area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            Checkbox(
                checked = selected,
                onCheckedChange = { _ -> onClick() },
                size = DpSize(18.dp, 18.dp)
            )

            Spacer(modifier = Modifier.width(8.dp))

            Text(text = item.name, style = MaterialTheme.typography.bodyMedium)
        }
    }

    /**
     * Stateless apart from which section is open: all data comes in as parameters, and every
     * change is a handler call for the caller to apply and recompose.
     */
    @Composable
    fun ScreenContent(
        images: List<Any> = emptyList(),
        videos: List<Any> = emptyList(),
        contacts: List<ContactItem> = emptyList(),
        calendarEvents: List<Any> = emptyList(),
        selectedImages: List<Any> = emptyList(),
        selectedVideos: List<Any> = emptyList(),
        selectedContacts: List<ContactItem> = emptyList(),
        selectedCalendar: List<Any> = emptyList(),
        availableSizes: ItemValue = ItemValue(),
        selectedSizes: ItemValue = ItemValue(),
        maxLimit: Double? = null,
        handler: FileSelectionHandler = FileSelectionHandler()
    ) {
        // The comparison checks counts only, so it assumes each selected list is a subset of its
        // source. An empty category is never all selected: with 3 images and 3 selected the flag
        // is true, but with 0 and 0 it is false.
        val allImagesSelected = selectedImages.size == images.size && images.isNotEmpty()
        val allVideosSelected = selectedVideos.size == videos.size && videos.isNotEmpty()
        val allContactsSelected = selectedContacts.size == contacts.size && contacts.isNotEmpty()
        val allCalendarSelected = selectedCalendar.size == calendarEvents.size && calendarEvents.isNotEmpty()

        // Section currently expanded; null when none is
        val state = remember { mutableStateOf<FileSelectionState?>(null) }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .padding(bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The background takes the shape itself and the clip repeats it. Padding comes last,
            // so the 16.dp is inside the gradient.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(AppColors.HeaderGradient, shape = MaterialTheme.shapes.medium)
                    .clip(MaterialTheme.shapes.medium)
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {

                Checkbox(
                    checked = true,
                    onCheckedChange = {},
                    colors = ColorSet2(AppColors.OnHeader, AppColors.HeaderAccent, AppColors.OnHeader),
                    size = DpSize(28.dp, 28.dp),
                )

                // The weighted spacer pushes the size text to the far end of the header.
                Spacer(modifier = Modifier.weight(1f))

                // With a limit, bytes are divided by 1024³ and compared in GB. For example
                // 3221225472 bytes is 3.0, and against a limit of 2.5 it turns red. This path
                // formats with the default locale, unlike formatSize, which fixes Locale.US.
                if (maxLimit != null) {
                    val sizeInGb = (selectedSizes.total / (1024.0 * 1024.0 * 1024.0))
                    val sizeColor = if (sizeInGb <= maxLimit) Color(0xFF66BB6A) else Color(0xFFEF5350)
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {
                        Text(
                            text = String.format("%.1f", sizeInGb) + " GB",
                            color = sizeColor,
                            style = MaterialTheme.typography.titleMedium
                        )
                        Text(
                            text = "/ " + String.format("%.1f", maxLimit) + " GB max",
                            color = AppColors.OnHeader.copy(alpha = 0.75f),
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                } else {
                    // Without a limit, both totals go through formatSize; for example 1536
                    // selected of 2097152 available shows "1.5 KB/2.0 MB".
                    val selectedText = formatSize(selectedSizes.total)
                    val availableText = formatSize(availableSizes.total)
                    Text(
                        text = "$selectedText/$availableText",
                        color = AppColors.OnHeader,
                        style = MaterialTheme.typography.titleMedium
                    )
                }

            }

            Spacer(modifier = Modifier.size(16.dp))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The images, videos and calendar sections all animate out while contacts is open
                // and return when state goes back to null, leaving the column to the contacts
                // card.
                AnimatedVisibility(visible = state.value != FileSelectionState.CONTACTS) {
                    FileSelectionListSection(
                        items = images,
                        title = stringResource(R.string.images),
                        icon = R.drawable.ic_images,
                        onClick = handler.onImageSectionClick,
                        onToggleAll = { handler.onAllImagesToggle(allImagesSelected) },
                        isSelected = allImagesSelected
                    )
                }

                AnimatedVisibility(visible = state.value != FileSelectionState.CONTACTS) {
                    FileSelectionListSection(
                        items = videos,
                        title = stringResource(R.string.videos),
                        icon = R.drawable.ic_videos,
                        onClick = handler.onVideoSectionClick,
                        onToggleAll = { handler.onAllVideosToggle(allVideosSelected) },
                        isSelected = allVideosSelected
                    )
                }

                // Contacts is the only section whose header tap changes state. A second tap closes
                // it, and while it is open hidden is false, so the card grows to 200.dp and
                // composes the list. The tap stays enabled even when contacts is empty.
                SectionItem(
                    title = stringResource(R.string.contacts),
                    icon = R.drawable.ic_contacts,
                    selected = allContactsSelected,
                    hidden = state.value != FileSelectionState.CONTACTS,
                    modifier = Modifier.alphaIfDisabled(contacts.isNotEmpty()),
                    maxHeight = 200.dp,
                    onClick = {
                        state.value = if (state.value == FileSelectionState.CONTACTS) null else FileSelectionState.CONTACTS
                    },
                    onToggleAll = { handler.onAllContactsToggle(allContactsSelected) }
                ) {
                    Column {
                        // Each row asks the handler for the opposite of its current membership.
                        // contains relies on ContactItem equality, so two equal contacts share one
                        // selection state.
                        contacts.forEach { contact ->
                            ContactItem(
                                item = contact,
                                selected = selectedContacts.contains(contact),
                                onClick = { handler.onContactToggle(contact, !selectedContacts.contains(contact)) }
                            )
                        }
                    }
                }

                AnimatedVisibility(visible = state.value != FileSelectionState.CONTACTS) {
                    // A null onClick disables tapping this card, leaving only its checkbox to
                    // toggle all events.
                    FileSelectionListSection(
                        items = calendarEvents,
                        title = stringResource(R.string.calendar),
                        icon = R.drawable.ic_calendar,
                        onClick = null,
                        onToggleAll = { handler.onAllCalendarToggle(allCalendarSelected) },
                        isSelected = allCalendarSelected
                    )
                }

            }


        }
    }

    /**
     * Draws a bordered card with a header of icon, title and checkbox. Its height animates over
     * 300 ms between 48.dp when hidden and maxHeight otherwise, and the card's tap is enabled only
     * when onClick is non-null. The checkbox calls onToggleAll and ignores its own new value.
     */
    @Composable
    fun SectionItem(
        title: String,
        icon: Int,
        selected: Boolean,
        hidden: Boolean,
        modifier: Modifier,
        maxHeight: Dp = 80.dp,
        onClick: (() -> Unit)?,
        onToggleAll: () -> Unit,
        content: @Composable () -> Unit
    ) {
        // Collapsed sections shrink to the header height
        val height by animateDpAsState(
            targetValue = if (hidden) 48.dp else maxHeight,
            animationSpec = tween(durationMillis = 300),
            label = "SectionItemHeightAnimation"
        )

        // clip comes before clickable, so the tap ripple stays inside the outlined shape.
        OutlinedCard(
            modifier = modifier
                .fillMaxWidth()
                .height(height)
                .clip(CardDefaults.outlinedShape)
                .clickable(enabled = onClick != null) { onClick?.invoke() },
            colors = CardDefaults.cardColors(containerColor = Color.White),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(painter = painterResource(icon), contentDescription = null)
                Spacer(modifier = Modifier.width(8.dp))
                Text(text = title, modifier = Modifier.weight(1f))
                Checkbox(
                    checked = selected,
                    onCheckedChange = { _ -> onToggleAll() }
                )
            }

            // Content is dropped as soon as hidden becomes true, so it vanishes at once while the
            // card is still shrinking.
            if (!hidden) {
                content()
            }

        }
    }

    /** One kind of item (images, videos, events): its count, and a box that selects them all. */
    @Composable
    private fun FileSelectionListSection(
        items: List<Any>,
        title: String,
        icon: Int,
        isSelected: Boolean,
        onClick: (() -> Unit)?,
        onToggleAll: () -> Unit,
    ) {
        Column {
            // Always passes hidden = true, so these cards stay at 48.dp and their empty content
            // never composes. The count goes into the title, as in "Images (12)".
            SectionItem(
                title = "$title (${items.size})",
                icon = icon,
                selected = isSelected,
                hidden = true,
                modifier = Modifier.alphaIfDisabled(items.isNotEmpty()),
                onClick = onClick,
                onToggleAll = onToggleAll,
            ) {}
            Spacer(modifier = Modifier.size(8.dp))
        }
    }

    /** What the bottom button does: with something selected, the wizard goes on. */
    open fun onBottomBarClick(
        context: Context,
        connectionViewModel: ConnectionViewModel?,
        scope: CoroutineScope,
        handler: FilteredPagerState?,
        showPermissionDialog: MutableState<Boolean>,
        uiState: MutableState<UiState2>,
        showDialog: MutableState<Boolean>,
    ) {
        // The default ignores everything but scope and handler and moves one page forward. With a
        // null handler the launched coroutine does nothing.
        scope.launch { handler?.scrollToNextPage() }
    }
}

/** The sizes of what is on the device (or selected), by kind; [total] is their sum. */
data class ItemValue(
    val images: Long = 0L,
    val videos: Long = 0L,
    val contacts: Long = 0L,
    val calendar: Long = 0L,
) {
    /**
     * Derived on every read rather than stored, so it always matches the four fields after copy().
     * It is not a constructor property, so equality does not use it. For example ItemValue(images
     * = 100, videos = 50).total is 150.
     */
    val total: Long
        get() = images + videos + contacts + calendar
}

/** The section of the file selection that is open: only the contacts list opens. */
enum class FileSelectionState { CONTACTS }

/** A size in bytes as the selection shows it, in B, KB, MB or GB. */
internal fun formatSize(bytes: Long): String {
    // The largest unit is GB, so larger sizes stay in GB: 5 TB shows as "5120.0 GB".
    val units = listOf("B", "KB", "MB", "GB")
    var value = bytes.toDouble()
    var unit = 0
    // Divides by 1024 while the value is at least 1024 and a larger unit remains. For example 1536
    // bytes goes through one step and becomes 1.5 KB. Negative input never enters the loop.
    while (value >= 1024 && unit < units.lastIndex) {
        value /= 1024
        unit++
    }
    // Plain bytes print as the exact integer, as in "512 B". Other units get one decimal with a
    // dot, whatever the device locale.
    return if (unit == 0) "$bytes B" else String.format(java.util.Locale.US, "%.1f %s", value, units[unit])
}

/** Everything the sizes count, in bytes. */
internal fun app.media.SizeTotals.totalBytes(): Long = images + videos + contacts + events
