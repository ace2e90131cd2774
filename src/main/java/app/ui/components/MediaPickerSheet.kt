/*
 * Shows a full-height bottom sheet with a three-column grid of media tiles. The user toggles tiles
 * on and off, and the chosen items are handed back only when the check action is pressed.
 * MediaPickerSheet keeps the working selection as a set of ids seeded from selectedMedias. Each
 * MediaItem tile reports taps through onSelect, and the sheet swaps in a new set, which recomposes
 * the grid with updated check marks. The close button and a swipe dismissal both call only
 * onDismiss, so any changes made since opening are dropped.
 */
package app.ui.components

import app.R
import app.ui.theme.AppColors
import app.transfer.ClassKeys
import app.media.MediaItem2
import app.transfer.MediaKind
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * Draws one square tile with no selection state of its own: isSelected must come from the caller,
 * and a tap only asks onSelect for the opposite value.
 */
@Composable
fun MediaItem(
    item: MediaItem2,
    isSelected: Boolean,
    onSelect: (Boolean) -> Unit
) {
    // Captured here so the image-loader lambda passed below can use it.
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .aspectRatio(1f)
            .clip(MaterialTheme.shapes.small)
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .clickable(onClick = { onSelect(!isSelected) })
    ) {
        // Receives the item's uri, a full-size modifier, an image loader remembered for this
        // context and a spinner composable; every other argument is null or false.
        ClassKeys(
            { item.uri },
            Modifier.fillMaxSize(),
            null,
            { rememberXMImageLoader(context) },
            null,
            null,
            null,
            null,
            false,
            null,
            null,
            { CircularProgressIndicator() },
            null,
            null
        )

        // Box children draw in order, so this dimming layer covers the image, and the play icon
        // added further down still lands on top of it.
        if (isSelected) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.2f))
            ) {
                Icon(
                    imageVector = Icons.Default.CheckCircle,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(4.dp),
                    tint = AppColors.checkTint
                )
            }
        }

        // Show play icon for videos
        when (item.mediaKind) {
            // Only VIDEO items get the centred play glyph; every other kind shows the bare
            // thumbnail.
            MediaKind.VIDEO -> Icon(
                imageVector = Icons.Default.PlayArrow,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(32.dp),
                tint = Color.White
            )
            else -> {}
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MediaPickerSheet(
    onDismiss: () -> Unit,
    medias: List<MediaItem2>,
    selectedMedias: SnapshotStateList<MediaItem2>,
    onMediasSelected: (List<MediaItem2>) -> Unit
) {
    // Seeded once, on first composition, from selectedMedias. Because remember has no key, later
    // changes to that list don't reset it, and this sheet never writes back to it.
    val selectedIds = remember {
        mutableStateOf(selectedMedias.map { it.id }.toSet())
    }
    // Opens straight to full height instead of stopping at a partial height.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // The empty dragHandle lambda means no handle is drawn above the top bar.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surface,
        dragHandle = {}
    ) {
        // The Scaffold supplies the top bar and the inner padding that the grid uses, so the first
        // row starts below the bar.
        Scaffold(
            modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
            topBar = {
                CenterAlignedTopAppBar(
                    title = { Text(stringResource(R.string.select_medias)) },
                    navigationIcon = {
                        IconButton(onClick = onDismiss) {
                            Icon(Icons.Default.Close, contentDescription = null)
                        }
                    },
                    actions = {
                        Icon(
                            imageVector = Icons.Default.Check,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(16.dp)
                                .clickable {
                                    // The result keeps the order of medias rather than tap order,
                                    // and drops selected ids that are not in medias. For example,
                                    // medias with ids 1, 2, 3 and a selection of {3, 1} yield item
                                    // 1, then item 3.
                                    onMediasSelected(medias.filter { it.id in selectedIds.value })
                                    // Runs after delivering the result, so the caller receives
                                    // onMediasSelected before onDismiss.
                                    onDismiss()
                                }
                        )
                    }
                )
            },
            containerColor = MaterialTheme.colorScheme.surface,
            content = {
                LazyVerticalGrid(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = it,
                    columns = GridCells.Fixed(3)
                ) {
                    // Each tile looks up its checked state in the current id set, so assigning a
                    // new set recomposes the tiles.
                    items(medias) { item ->
                        MediaItem(
                            item = item,
                            isSelected = selectedIds.value.contains(item.id),
                            onSelect = { checked ->
                                selectedIds.value = if (checked) {
                                    // A new set is assigned instead of mutating the old one,
                                    // because the state only notices a new value. Adding an id
                                    // that is already present gives an equal set and no change.
                                    selectedIds.value + item.id
                                } else {
                                    selectedIds.value - item.id
                                }
                            }
                        )
                    }
                }
            }
        )
    }
}
