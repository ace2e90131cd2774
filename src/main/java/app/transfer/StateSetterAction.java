/*
 * Writes to one MutableState, with the id choosing the write. Ids 0 to 2, 5, 9, 10, 13 and 14, and
 * any id above 17 or below 0, write false. Ids 3, 4, 11, 12 and 17 write true. Id 16 flips the
 * current Boolean. Ids 6 to 8 toggle a MediaType selection. Id 15 passes the state to an external
 * helper and returns the helper's result. The value type the state must hold therefore depends on
 * the id.
 */
package app.transfer;

import androidx.compose.runtime.MutableState;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.b$c$a$a;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetterAction implements Function0 {
    public final int $r8$classId;
    /**
     * Depending on the id, it holds a Boolean or a nullable MediaType, so one instance must be
     * built with the matching kind of state.
     */
    public final MutableState $showAppVersionFeedbackDialog;

    public StateSetterAction(MutableState state, int classId) {
        this.$r8$classId = classId;
        this.$showAppVersionFeedbackDialog = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.$r8$classId;
        MutableState mutableState = this.$showAppVersionFeedbackDialog;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                mutableState.setValue(false);
                return unit;
            case 1:
                mutableState.setValue(false);
                return unit;
            case 2:
                mutableState.setValue(false);
                return unit;
            case 3:
                mutableState.setValue(true);
                return unit;
            case 4:
                mutableState.setValue(true);
                return unit;
            case 5:
                mutableState.setValue(false);
                return unit;
            case 6:
                // Toggle: if CONTACTS is selected it clears the state to null; otherwise it
                // selects CONTACTS, replacing any other type. For example, VIDEOS becomes
                // CONTACTS.
                mutableState.setValue(mutableState.getValue() == MediaType.CONTACTS ? null : MediaType.CONTACTS);
                return unit;
            case 7:
                // Same toggle for VIDEOS: a second press with VIDEOS set clears it to null.
                mutableState.setValue(mutableState.getValue() == MediaType.VIDEOS ? null : MediaType.VIDEOS);
                return unit;
            case 8:
                mutableState.setValue(mutableState.getValue() == MediaType.IMAGES ? null : MediaType.IMAGES);
                return unit;
            case 9:
                mutableState.setValue(false);
                return unit;
            case 10:
                mutableState.setValue(false);
                return unit;
            case 11:
                mutableState.setValue(true);
                return unit;
            case 12:
                mutableState.setValue(true);
                return unit;
            case 13:
                mutableState.setValue(false);
                return unit;
            case 14:
                mutableState.setValue(false);
                return unit;
            case 15:
                // Returns the helper's result instead of Unit.
                return b$c$a$a.a(mutableState);
            case 16:
                // Requires a non-null Boolean; a null value throws NullPointerException when it is
                // unboxed.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 17:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            // Any id not listed, for example 18 or -1, writes false.
            default:
                mutableState.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
