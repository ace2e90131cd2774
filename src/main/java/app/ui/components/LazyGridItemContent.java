/*
 * Item content for a lazy grid of media: for the given index it looks up a MediaItem2, checks
 * whether its id is in the selected-id set, and shows it through MediaPickerSheetKt.MediaItem with
 * a remembered selection callback. The dirty mask is assembled from the scope and index before
 * deciding whether to run. Selection lives in the shared MutableState, so reading it here makes
 * the cell recompose when the set changes.
 */
package app.ui.components;

import app.functions.Function4Type;
import app.media.MediaItem2;
import app.transfer.StateUpdateLambda;

import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LazyGridItemContent implements Function4Type {

    public final List mediaItems;

    public final MutableState selectedIds;

    public LazyGridItemContent(List mediaItems, MutableState selectedIds) {
        this.mediaItems = mediaItems;
        this.selectedIds = selectedIds;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyGridItemScope scope = (LazyGridItemScope) obj;
        int index = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int changed = ((Number) obj4).intValue();
        int dirty;
        // When the caller has not already settled the scope bits (6), the composer compares the
        // scope: 4 marks it changed, 2 unchanged. The index bits (48) are filled the same way with
        // 32 or 16.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(scope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // Only dirty values equal to 146 under the mask 147 skip. Example: changed 128 with scope
        // and index unchanged gives 128|2|16 = 146, so the cell is skipped; changed 0 gives 18, so
        // it runs.
        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1117249557, dirty, -1, "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:539)");
            }
            // Index must be within mediaItems, or List.get throws.
            MediaItem2 mediaItem2 = (MediaItem2) this.mediaItems.get(index);
            // The replace group keeps the remembered callback slot tied to this cell's body.
            composer.startReplaceGroup(-1449327803);
            MutableState mutableState = this.selectedIds;
            boolean isSelected = ((Set) mutableState.getValue()).contains(mediaItem2.getId());
            boolean changedInstance = composer.changedInstance(mediaItem2);
            Object remembered = composer.rememberedValue();
            // The callback is rebuilt when the item instance differs from last time or nothing is
            // stored yet; it is keyed only on the item, not on the selection state.
            if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                remembered = new StateUpdateLambda(1, mediaItem2, mutableState);
                composer.updateRememberedValue(remembered);
            }
            MediaPickerSheetKt.MediaItem(mediaItem2, isSelected, (Function1) remembered, composer, 0);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
