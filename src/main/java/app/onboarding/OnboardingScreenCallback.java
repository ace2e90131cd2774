/*
 * A single Function2 class that holds two unrelated callbacks, selected by $r8$classId, which each
 * constructor fixes. Id 0 takes a step number and an is-last flag, then either runs the
 * last-screen action or records the step and sends a tracking event. Id 1 takes a Composer and a
 * changed mask, and renders TransferScreen.TopBar with remembered callbacks. The Object-typed
 * fields mean different things in each mode and are cast back inside invoke, so each must be read
 * only by the branch whose constructor filled it. Both modes share step and screenState.
 */
package app.onboarding;

import android.content.Context;
import android.util.Log;

import androidx.activity.OnBackPressedDispatcher;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.paging.FilteredPagerState;
import app.transfer.CallbackDelegateAction;
import app.transfer.StateSetterAction;
import app.transfer4.TransferScreen;

import com.talnevia.billing.LaunchMetrics;
import com.talnevia.billing.OnboardingAttempt;
import com.talnevia.billing.ServedContent;
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OnboardingScreenCallback implements Function2 {
    // 0: onboarding screen shown callback, 1: transfer screen top bar content
    public final int $r8$classId;
    /**
     * In mode 0 this is a State whose value is the Function0 run on the last screen; in mode 1 it
     * is the TransferScreen whose TopBar is drawn.
     */
    public final Object target;
    /**
     * In mode 0 it supplies the ServedContent whose value is tracked; in mode 1 it is the callback
     * wrapped in a CallbackDelegateAction for TopBar.
     */
    public final Function0 contentProvider;
    /**
     * In mode 0 it is a Function0 returning the final trackOnboardingStart argument; in mode 1 it
     * is the List passed to TopBar.
     */
    public final Object sourceProvider;
    /**
     * In mode 0 it is the String passed to LaunchMetrics.timeToConfigMs; in mode 1 it is the
     * FilteredPagerState.
     */
    public final Object sourceName;
    /**
     * In mode 0 it is the Context for tracking; in mode 1 it is the OnBackPressedDispatcher handed
     * to TopBar.
     */
    public final Object context;
    /**
     * Mode 0 writes each non-last step shown; mode 1 reads the same value as TopBar's index
     * argument.
     */
    public final MutableIntState step;
    /**
     * Mode 0 reads a String from it as the tracked screen name; mode 1 wraps it in a
     * StateSetterAction for TopBar.
     */
    public final MutableState screenState;

    public OnboardingScreenCallback(State state, Function0 function0, Function0 function02, String str, Context context, MutableIntState mutableIntState, MutableState mutableState) {
        this.$r8$classId = 0;
        this.target = state;
        this.contentProvider = function0;
        this.sourceProvider = function02;
        this.sourceName = str;
        this.context = context;
        this.step = mutableIntState;
        this.screenState = mutableState;
    }

    public OnboardingScreenCallback(TransferScreen transferScreen, List list, FilteredPagerState filteredPagerState, OnBackPressedDispatcher onBackPressedDispatcher, Function0 function0, MutableIntState mutableIntState, MutableState mutableState) {
        this.$r8$classId = 1;
        this.target = transferScreen;
        this.sourceProvider = list;
        this.sourceName = filteredPagerState;
        this.context = onBackPressedDispatcher;
        this.contentProvider = function0;
        this.step = mutableIntState;
        this.screenState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                final int i = ((Integer) obj).intValue();
                final boolean z = ((Boolean) obj2).booleanValue();
                Log.d("OnboardingRoute", "onScreenShown step=" + i + " isLastScreen=" + z);
                // On the last screen, only the State's current Function0 runs; step is left
                // unchanged and no event is sent. Because the State is read at call time, the
                // latest callback is used rather than one captured at construction.
                if (z) {
                    ((Function0) ((State) this.target).getValue()).invoke();
                } else {
                    this.step.setIntValue(i);
                    TalneviaEventTracker talneviaEventTracker = TalneviaEventTracker.INSTANCE;
                    String str = (String) this.screenState.getValue();
                    String value = ((ServedContent) this.contentProvider.invoke()).getValue();
                    String sourceInfo = (String) this.sourceName;
                    LaunchMetrics launchMetrics = LaunchMetrics.INSTANCE;
                    OnboardingAttempt reportedOnboardingAttempt = launchMetrics.getReportedOnboardingAttempt();
                    String value2 = reportedOnboardingAttempt != null ? reportedOnboardingAttempt.getValue() : null;
                    String str2 = (String) ((Function0) this.sourceProvider).invoke();
                    // The config and first-screen timings are attached only on step 1. For
                    // example, step 1 sends timeToConfigMs(sourceName) and timeToFirstScreenMs,
                    // while step 2 sends null for both.
                    Long lTimeToConfigMs = i == 1 ? launchMetrics.timeToConfigMs(sourceInfo) : null;
                    Long lValueOf = i == 1 ? Long.valueOf(launchMetrics.timeToFirstScreenMs()) : null;
                    Context context = (Context) this.context;
                    talneviaEventTracker.trackOnboardingStart(i, str, context, value, value2, lTimeToConfigMs, lValueOf, str2);
                }
                return Unit.INSTANCE;
            default:
                Composer composer = (Composer) obj;
                int iIntValue = ((Integer) obj2).intValue();
                // Whether the mask's low two bits equal 2, and bit 0 of the mask, are passed to
                // shouldExecute. When it returns false, the group is skipped with skipToGroupEnd
                // and TopBar is not called.
                if (composer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-370985218, iIntValue, -1, "com.elbeno.elvizo.presentation.screen.transfer.TransferScreen.ScreenContent.<anonymous>.<anonymous> (TransferScreen.kt:238)");
                    }
                    int intValue = this.step.getIntValue();
                    Function0 function0 = this.contentProvider;
                    boolean zChanged = composer.changed(function0);
                    Object objRememberedValue = composer.rememberedValue();
                    // The CallbackDelegateAction is rebuilt when contentProvider has changed or
                    // nothing is remembered yet; otherwise the remembered wrapper is reused, so
                    // TopBar always gets one that calls the current contentProvider.
                    if (zChanged || objRememberedValue == Composer.Companion.getEmpty()) {
                        objRememberedValue = new CallbackDelegateAction(function0, 20);
                        composer.updateRememberedValue(objRememberedValue);
                    }
                    Function0 function02 = (Function0) objRememberedValue;
                    Object objRememberedValue2 = composer.rememberedValue();
                    // This slot has no changed check, so the StateSetterAction is created only
                    // when the slot is empty and then stays tied to the screenState seen at that
                    // moment.
                    if (objRememberedValue2 == Composer.Companion.getEmpty()) {
                        objRememberedValue2 = new StateSetterAction(this.screenState, 17);
                        composer.updateRememberedValue(objRememberedValue2);
                    }
                    ((TransferScreen) this.target).TopBar((List) this.sourceProvider, (FilteredPagerState) this.sourceName, (OnBackPressedDispatcher) this.context, intValue, function02, (Function0) objRememberedValue2, composer, 196608);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
