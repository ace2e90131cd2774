/*
 * Wraps two unrelated composable bodies in one three-argument function object, and the constructor
 * that builds it fixes which body runs. The file-selection constructor stores a permission list,
 * the section host, a granted flag and a selection handler. The device-card constructor stores a
 * brush, a selected flag, a click callback and a label string. invoke ignores its three arguments
 * and casts the shared fields back to whatever the chosen constructor stored, so kind and field
 * types must stay paired.
 */
package app.transfer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.functions.Function3Type
import app.handlers.FileSelectionHandler
import app.ui.components.LabelTextContent
import components.radioButton
import modifier.alphaIfDisabled
import org.koin.androidx.fragment.dsl.VerticalSpacer

/**
 * Shared three-argument content lambda; [kind] 0 draws the file selection section,
 * any other kind draws the card content of a nearby device item.
 */
class ComposeContentLambda : Function3Type {
    /**
     * Set only by the constructors, to 0 or 1; invoke treats any value other than 0 as the device
     * card.
     */
    val kind: Int
    /**
     * For kind 0 this is the granted state given to the section item; for kind 1 it is whether the
     * radio button shows as selected.
     */
    val enabled: Boolean
    /**
     * Holds a FileSelectionStepContent when kind is 0 and a (String) -> Unit when kind is 1, and
     * invoke casts it to match.
     */
    val handler: Any?
    val payload: Any?
    val brushOrItems: Any?

    constructor(
        brushOrItems: List<String>,
        handler: FileSelectionStepContent,
        enabled: Boolean,
        payload: FileSelectionHandler,
    ) {
        kind = 0
        this.brushOrItems = brushOrItems
        this.handler = handler
        this.enabled = enabled
        this.payload = payload
    }

    constructor(
        brushOrItems: Brush,
        enabled: Boolean,
        handler: (String) -> Unit,
        payload: String,
    ) {
        kind = 1
        this.brushOrItems = brushOrItems
        this.enabled = enabled
        this.handler = handler
        this.payload = payload
    }

    override fun invoke(firstArg: Any?, secondArg: Any?, thirdArg: Any?): Any = when (kind) {
        0 -> Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            val onPickMedia = handler as FileSelectionStepContent
            val showRevokeHelpSheet = payload as FileSelectionHandler
            val permissions = brushOrItems as List<String>
            VerticalSpacer(8, Modifier)
            // An empty permission list counts as not granted, so listOf() yields false here and
            // alphaIfDisabled receives false.
            val hasImagesPermission = !permissions.isEmpty()
            val modifier = Modifier.alphaIfDisabled(hasImagesPermission)
            val label = stringResource(2131951704)
            val selectionHandler = showRevokeHelpSheet
            val isGranted = enabled
            // Keyed on the handler and the granted flag, so a new ToggleAction is built only when
            // either of them changes.
            val onToggle = remember(selectionHandler, isGranted) {
                val index = 1
                ToggleAction(index, selectionHandler, isGranted)
            }
            val description = StepComposableSingletons.lambdaFive
            onPickMedia.SectionItem(label, icon = 2131231260, isGranted = isGranted, enabled = true, modifier, 0f, null, onToggle, description)
        }
        else -> {
            val item = handler as (String) -> Unit
            val value = payload as String
            val brush = brushOrItems as Brush
            // Clipping comes before the background, so the brush is painted only inside the card
            // shape, and padding comes last so it insets the content rather than the fill.
            Box(modifier = Modifier.fillMaxSize().clip(CardDefaults.shape).background(brush = brush).padding(horizontal = 20.dp), contentAlignment = Alignment.CenterStart) {
                val label = rememberComposableLambda(-1869876126, true, LabelTextContent(value, 0))
                radioButton(selected = enabled, defaultEvent = item, label = label)
            }
        }
    }
}
