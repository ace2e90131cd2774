/*
 * Builds a StateListDrawable from up to four drawables: selected, pressed, enabled and disabled.
 * Each is set through a chainable setter that returns this. build adds only the non-null drawables
 * and returns a new StateListDrawable on each call.
 */
package com.tappx.ads;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class ResolutionHolder {
    private static final int[] selectedState = {android.R.attr.state_selected};
    private static final int[] pressedState = {android.R.attr.state_pressed};
    private static final int[] enabledState = {android.R.attr.state_enabled};
    /**
     * A negated attribute id matches when that state is absent, so this entry matches views that
     * are not enabled.
     */
    private static final int[] disabledState = {-android.R.attr.state_enabled};
    private Drawable enabledDrawable;
    private Drawable selectedDrawable;
    private Drawable pressedDrawable;
    private Drawable disabledDrawable;

    public ResolutionHolder setDisabled(Drawable disabledDrawable) {
        this.disabledDrawable = disabledDrawable;
        return this;
    }

    public ResolutionHolder setEnabled(Drawable enabledDrawable) {
        this.enabledDrawable = enabledDrawable;
        return this;
    }

    public ResolutionHolder setPressed(Drawable pressedDrawable) {
        this.pressedDrawable = pressedDrawable;
        return this;
    }

    public ResolutionHolder setSelected(Drawable selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
        return this;
    }

    public StateListDrawable build() {
        // StateListDrawable uses the first added entry whose states match, so this order sets
        // priority. A view that is both selected and pressed shows the selected drawable. An
        // enabled, pressed view shows pressed, because pressedState is added before enabledState.
        // A disabled view fails enabledState and falls through to disabledState.
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable selected = this.selectedDrawable;
        if (selected != null) {
            stateListDrawable.addState(selectedState, selected);
        }
        Drawable pressed = this.pressedDrawable;
        if (pressed != null) {
            stateListDrawable.addState(pressedState, pressed);
        }
        Drawable enabled = this.enabledDrawable;
        if (enabled != null) {
            stateListDrawable.addState(enabledState, enabled);
        }
        Drawable disabled = this.disabledDrawable;
        if (disabled != null) {
            stateListDrawable.addState(disabledState, disabled);
        }
        return stateListDrawable;
    }
}
