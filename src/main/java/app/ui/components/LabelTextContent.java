/*
 * Composable body that renders one short text in one of three styles chosen by `variant`. Each
 * branch runs the same skip-or-execute check on the changed mask, wraps its work in optional trace
 * events, and emits a single Text. Variant 0 shows `text` plainly, variant 1 inserts it into a
 * string resource, and every other value shows it as a bold, padded title.
 */
package app.ui.components;

import app.ui.theme.AppColors;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelTextContent implements Function2 {

    // Selects which label layout is drawn
    public final int variant;

    /**
     * Displayed directly by variants 0 and the default branch; variant 1 uses it only as a format
     * argument.
     */
    public final String text;

    public LabelTextContent(String text, int variant) {
        this.variant = variant;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only 0 and 1 have their own branches, so any other integer, including negatives, uses
        // the default title layout.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // A changed mask whose low two bits are 2 means nothing relevant changed, so the
                // composer may skip; bit 1 forces execution anyway.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1869876126, changed, -1, "com.examplevendor.phoneswitch.presentation.component.NearbyDeviceListItem.<anonymous>.<anonymous>.<anonymous> (NearbyDeviceListItem.kt:63)");
                    }
                    // Passes only the text and the labelMedium typography from the current
                    // MaterialTheme; every other Text parameter is left at its default.
                    TextKt.Text__4IGK_g(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getLabelMedium(), composer, 0, 0, 65534);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer2 = (Composer) obj;
                int changed = (Integer) obj2;
                if (composer2.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1359531836, changed, -1, "com.examplevendor.phoneswitch.presentation.screen.main.ManagePlanScreen.PlanContent.<anonymous>.<anonymous>.<anonymous> (ManagePlanScreen.kt:231)");
                    }
                    // Pads the label 16 dp horizontally and 5 dp vertically.
                    Modifier modifier = PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl(16), Dp.constructor_impl(5));
                    // The string resource is formatted with `text` as its single argument, then
                    // drawn in black, semibold, labelMedium.
                    TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(2131952521, new Object[]{this.text}, composer2, 0), modifier, Color.Companion.getBlack_0d7_KjU(), 0L, null, FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, MaterialTheme.INSTANCE.getTypography(composer2, MaterialTheme.$stable).getLabelMedium(), composer2, 197040, 0, 65496);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Uses 10 dp horizontal and 4 dp vertical padding, the app title colour, bold weight
            // and the larger titleMedium style.
            default: {
                Composer composer3 = (Composer) obj;
                int changed = (Integer) obj2;
                if (composer3.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1188697260, changed, -1, "com.examplevendor.phoneswitch.presentation.screen.main.ManagePlanScreen.PeriodPriceHeader.<anonymous>.<anonymous>.<anonymous> (ManagePlanScreen.kt:260)");
                    }
                    // Unlike variant 1, the raw `text` is shown without going through a string
                    // resource.
                    TextKt.Text__4IGK_g(this.text, PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl(10), Dp.constructor_impl(4)), AppColors.titleColor, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, MaterialTheme.INSTANCE.getTypography(composer3, MaterialTheme.$stable).getTitleMedium(), composer3, 197040, 0, 65496);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Reached when the skip check fails; the previously emitted Text is kept as it
                    // was.
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
