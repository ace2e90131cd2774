/*
 * Draws the SMS and videos rows of the file-selection step, each a SectionItem followed by an 8 dp
 * gap. Both rows share one mediaFilter state, so a switch change in one row can disable the other
 * row's switch on the next recomposition. Switch clicks and row taps go to members of the handler
 * and the step content, which the nested with calls bring into scope.
 */
package app.transfer

import app.media.MediaType
import app.R
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.handlers.FileSelectionHandler
import app.ui.modifier.alphaIfDisabled

/**
 * isChecked is read when the lambdas are built, so onSwitchClick picks favoriteSms or
 * clearAdvancedOptions from the value at that composition.
 */
@Composable
internal fun AnimatedVisibilityScope.SmsSelectionContent(
    favorites: List<Any>,
    fileSelectionStepContent: FileSelectionStepContent,
    handler: FileSelectionHandler,
    isChecked: Boolean,
    mediaFilter: MutableState<MediaType?>,
) = with(fileSelectionStepContent) { with(handler) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // When favorites is empty, the row gets alphaIfDisabled with enabled false. The switch
        // stays enabled unless the filter holds VIDEOS.
        SectionItem(
            stringResource(R.string.sms),
            illustrationRes = R.drawable.sms_selection_default_glow,
            isChecked = isChecked,
            switchEnabled = mediaFilter.value != MediaType.VIDEOS,
            modifier = Modifier
                .alphaIfDisabled(enabled = favorites.isNotEmpty()),
            onSwitchChange = {
                mediaFilter.value = if (mediaFilter.value == MediaType.IMAGES) null
                else MediaType.IMAGES
            },
            onSwitchClick = { if (isChecked) favoriteSms() else clearAdvancedOptions() },
        ) {toggleSelection(SMS) }

        Spacer(Modifier.size(8.dp))
    }
} }

@Composable
internal fun AnimatedVisibilityScope.VideosSelectionContent(
    favorites: List<Any>,
    fileSelectionStepContent: FileSelectionStepContent,
    handler: FileSelectionHandler,
    isChecked: Boolean,
    mediaFilter: MutableState<MediaType?>,
) = with(fileSelectionStepContent) { with(handler) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Example: with the filter null, a switch change sets VIDEOS, which disables the SMS
        // switch, and a second change resets it to null. While IMAGES is set, this switch is
        // disabled.
        SectionItem(
            stringResource(R.string.videos),
            illustrationRes = R.drawable.videos_default_selection_glow,
            isChecked = isChecked,
            switchEnabled = mediaFilter.value != MediaType.IMAGES,
            modifier = Modifier
                .alphaIfDisabled(enabled = favorites.isNotEmpty()),
            onSwitchChange = {
                mediaFilter.value = if (mediaFilter.value == MediaType.VIDEOS) null
                else MediaType.VIDEOS
            },
            onSwitchClick = { if (isChecked) favoriteVideos() else clearAdvancedOptions() },
        ) {toggleSelection(VIDEOS) }

        Spacer(Modifier.size(8.dp))
    }
} }
