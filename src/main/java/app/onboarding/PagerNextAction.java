/*
 * Moves an onboarding pager forward or finishes it. For an index before the last entry of screens,
 * it passes a ConsentInfoListener built from pagerState and index to J_2.D with scope. For the
 * last entry, it runs onFinish once, guarded by the shared finished flag, and then runs
 * onLastScreen.
 */
package app.onboarding;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import nc.G_2;
import nc.J_2;

public final class PagerNextAction implements Function0 {
    public final int index;
    public final List screens;
    public final G_2 scope;
    public final Function0 onFinish;
    public final Function0 onLastScreen;
    public final PagerState pagerState;
    public final MutableState finished;

    public PagerNextAction(int i, List list, G_2 coroutineScope, Function0 function0, Function0 function02, PagerState pagerState, MutableState mutableState) {
        this.index = i;
        this.screens = list;
        this.scope = coroutineScope;
        this.onFinish = function0;
        this.onLastScreen = function02;
        this.pagerState = pagerState;
        this.finished = mutableState;
    }

    @Override
    public final Object invoke() {
        // For example, with 3 screens, indices 0 and 1 take this branch and index 2 goes to the
        // finish path. An empty list makes the bound -1, so any index of 0 or more goes to finish.
        if (this.index < this.screens.size() - 1) {
            J_2.D(this.scope, null, null, new ConsentInfoListener(this.pagerState, this.index, null), 3);
        } else {
            // onFinish runs only once, onLastScreen on every call
            MutableState mutableState = this.finished;
            // finished is set before onFinish runs, so a repeated call on the last screen skips it
            // and only reaches onLastScreen.
            if (!((Boolean) mutableState.getValue()).booleanValue()) {
                mutableState.setValue(Boolean.TRUE);
                this.onFinish.invoke();
            }
            this.onLastScreen.invoke();
        }
        return Unit.INSTANCE;
    }
}
