/*
 * Sends the legacy video onboarding start event, and only when $page is 0; any other page returns
 * Unit without doing anything. On page 0 it first calls
 * IntroductionScreen.access$launchDebugSuite, but only for a non-null $activity. It then sends one
 * trackOnboardingStart event built from ServedContent.NATIVE and the LaunchMetrics timings. create
 * copies all four captured values into a new instance, and invoke builds it and runs invokeSuspend
 * with Unit.
 */
package app.onboarding;

import android.app.Activity;
import android.content.Context;

import com.talnevia.billing.LaunchMetrics;
import com.talnevia.billing.OnboardingAttempt;
import com.talnevia.billing.ServedContent;
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LegacyVideoTrackCoroutine extends Vb.j implements Function2 {
    public final int $page;
    public final Activity $activity;
    public final Context $context;
    public final IntroductionScreen this$0;

    public LegacyVideoTrackCoroutine(int page, Activity activity, IntroductionScreen introductionScreen, Context context, Tb.c continuation) {
        super(2, continuation);
        this.$page = page;
        this.$activity = activity;
        this.this$0 = introductionScreen;
        this.$context = context;
    }

    @Override
    public final Tb.c create(Object obj, Tb.c continuation) {
        return new LegacyVideoTrackCoroutine(this.$page, this.$activity, this.this$0, this.$context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LegacyVideoTrackCoroutine) create(obj, (Tb.c) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Ub.a_2 coroutineSingletons = Ub.a_2.COROUTINE_SUSPENDED;
        Wd.q.h0(obj);
        // only the first page reports the onboarding start
        if (this.$page == 0) {
            // A null $activity skips only the debug-suite call. The tracking event below is still
            // sent, because it uses $context rather than the activity.
            if (this.$activity != null) {
                Object companion = IntroductionScreen.Companion;
                IntroductionScreen.access$launchDebugSuite(this.$activity);
            }
            TalneviaEventTracker talneviaEventTracker = TalneviaEventTracker.INSTANCE;
            ServedContent servedContent = ServedContent.NATIVE;
            String value = servedContent.getValue();
            LaunchMetrics launchMetrics = LaunchMetrics.INSTANCE;
            OnboardingAttempt reportedOnboardingAttempt = launchMetrics.getReportedOnboardingAttempt();
            // The arguments are, in order: step 1, the fixed name "legacy_video", the NATIVE
            // content string, and the reported attempt's value or null when none is reported. They
            // continue with time to native onboarding, time to first screen boxed as a Long, and
            // an empty final string. OnboardingScreenCallback passes its step index here, but this
            // call always reports step 1 even though it fires on page 0.
            talneviaEventTracker.trackOnboardingStart(1, "legacy_video", this.$context, value, reportedOnboardingAttempt != null ? reportedOnboardingAttempt.getValue() : null, launchMetrics.timeToNativeOnboardingMs(), new Long(launchMetrics.timeToFirstScreenMs()), "");
        }
        return Unit.INSTANCE;
    }
}
