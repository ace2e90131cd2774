/*
 * Groups four unrelated Function0 actions in one class: caseIndex chooses the branch, and the
 * seven Object fields take a different meaning in each case. Case 0 either finishes at once or
 * hands a PagerAutoScrollJob to the scope. Cases 1 and 2 forward the fields to Koin view-model
 * helpers and return their result. The default case reports onboarding completion to the event
 * tracker along with launch metrics, guarded by a completion flag. The field names fit the default
 * case; the other cases cast the fields to what they need.
 */
package app.transfer;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.fragment.app.Fragment;

import app.billing.ConnectionViewModel;
import app.calendar2.CalendarViewModel;
import app.paging.FilteredPagerState;

import calendar.CalendarDataSource;

import com.talnevia.billing.LaunchMetrics;
import com.talnevia.billing.OnboardingAttempt;
import com.talnevia.billing.ServedContent;
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.koin.androidx.viewmodel.ext.android.ViewModelLazyKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import org.koin.viewmodel.GetViewModelKt;

public final class OnboardingActions implements Function0 {

    /**
     * The typed seven-argument constructor fixes this at 3, which falls to the default branch; the
     * general constructor takes it as its last parameter.
     */
    public final int caseIndex;
    public final Object context;
    public final Object contentProvider;
    public final Object scope;
    public final Object target;
    public final Object completedFlag;
    public final Object attemptCountState;
    public final Object configState;

    /**
     * Typed constructor for the completion report. Its parameters put attemptCountState before
     * configState, the reverse of the general constructor's order.
     */
    public OnboardingActions(Context context, Function0 contentProvider, Function0 scope, String target, MutableState completedFlag, MutableIntState attemptCountState, MutableState configState) {
        this.caseIndex = 3;
        this.context = context;
        this.contentProvider = contentProvider;
        this.scope = scope;
        this.target = target;
        this.completedFlag = completedFlag;
        this.attemptCountState = attemptCountState;
        this.configState = configState;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: {
                boolean active = d4.q.A((Context) context);
                ConnectionViewModel connection = (ConnectionViewModel) contentProvider;
                MutableState completed = (MutableState) completedFlag;
                CalendarDataSource dataSource;
                CalendarViewModel viewModel;
                // Finishes at once only when the d4.q.A(context) result is false and there is no
                // connection, no file selector, or every video is already selected. For example, 3
                // of 3 selected finishes, while 2 of 3 builds the job. The data source is assumed
                // to be a CalendarViewModel; any other type throws ClassCastException.
                if (!active && (connection == null || (dataSource = connection.fileSelector) == null || (viewModel = (CalendarViewModel) dataSource).selectedVideos.size() == viewModel.allVideos.size())) {
                    Boolean trueValue = Boolean.TRUE;
                    ((MutableState) attemptCountState).setValue(trueValue);
                    completed.setValue(trueValue);
                } else {
                    MutableState config = (MutableState) configState;
                    FilteredPagerState pager = (FilteredPagerState) target;
                    PagerAutoScrollJob autoScrollJob = new PagerAutoScrollJob(connection, pager, completed, config, null);
                    // This path leaves both flags untouched and passes the connection, pager,
                    // completion flag and config state to the job.
                    nc.J_2.D((nc.G_2) scope, null, null, autoScrollJob, 3);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // The fields are read differently here: configState carries the Koin Scope and
                // attemptCountState the extras provider.
                Scope koinScope = (Scope) configState;
                Function0 extras = (Function0) attemptCountState;
                // The helper's result is returned as this action's value, whereas cases 0 and 3
                // return Unit.
                return GetViewModelKt.a((KClass) context, (Function0) contentProvider, (String) scope, (Function0) target, (Qualifier) completedFlag, koinScope, extras);
            }
            case 2: {
                Qualifier qualifier = (Qualifier) configState;
                Function0 extras = (Function0) attemptCountState;
                // Same pattern with ViewModelLazyKt.c, taking the Fragment from scope and the
                // qualifier from configState.
                return ViewModelLazyKt.c((Function0) context, (Function0) contentProvider, (Fragment) scope, (KClass) target, (String) completedFlag, qualifier, extras);
            }
            default: {
                MutableState completed = (MutableState) completedFlag;
                // Onboarding completion is reported only once.
                if (!((Boolean) completed.getValue())) {
                    // The flag is set before any reporting, so if a later step throws, the flag
                    // stays true and the report is never retried.
                    completed.setValue(Boolean.TRUE);
                    TalneviaEventTracker tracker = TalneviaEventTracker.INSTANCE;
                    int attemptCount = ((MutableIntState) attemptCountState).getIntValue();
                    String configValue = (String) ((MutableState) configState).getValue();
                    // contentProvider must return a ServedContent here, and its value becomes the
                    // served-content argument.
                    String servedValue = ((ServedContent)((Function0) contentProvider).invoke()).getValue();
                    LaunchMetrics metrics = LaunchMetrics.INSTANCE;
                    OnboardingAttempt reportedOnboardingAttempt = metrics.getReportedOnboardingAttempt();
                    // A missing reported attempt is sent as null instead of throwing.
                    String attemptValue = reportedOnboardingAttempt != null ? reportedOnboardingAttempt.getValue() : null;
                    String scopeValue = (String) ((Function0) scope).invoke();
                    // target serves as the string key for timeToConfigMs.
                    Long timeToConfig = metrics.timeToConfigMs((String)target);
                    Long timeToFirstScreen = metrics.timeToFirstScreenMs();
                    tracker.trackOnboardingComplete(attemptCount, configValue, (Context) context, servedValue, attemptValue, scopeValue, timeToConfig, timeToFirstScreen);
                }
                return Unit.INSTANCE;
            }
        }
    }

    public OnboardingActions(Object context, Object contentProvider, Object scope, Object target, Object completedFlag, Object configState, Object attemptCountState, int caseIndex) {
        this.caseIndex = caseIndex;
        this.context = context;
        this.contentProvider = contentProvider;
        this.scope = scope;
        this.target = target;
        this.completedFlag = completedFlag;
        this.attemptCountState = attemptCountState;
        this.configState = configState;
    }
}
