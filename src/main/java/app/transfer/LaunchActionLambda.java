/*
 * No-argument action that, depending on kind, creates one of six suspend blocks bound to the
 * captured FilteredPagerState and passes it, together with the captured scope, to nc.J_2.D. It
 * returns Unit in every case.
 */
package app.transfer;

import app.paging.FilteredPagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchActionLambda implements Function0 {

    /**
     * 0 runs ShowDataSuspend, 1 SelectFilesJob, 2 SelectDuplicatesCoroutine, 3
     * AdvanceStepCoroutine and 4 SelectFilesSuspendLambda; any other value runs
     * StepStartCoroutine.
     */
    public final int kind;
    public final nc.G_2 scope;
    public final FilteredPagerState model;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Every call creates a new block with a null completion, so repeated invocations
                // each produce their own block instead of reusing one.
                ShowDataSuspend showData = new ShowDataSuspend(model, null);
                nc.J_2.D(scope, null, null, showData, 3);
                return Unit.INSTANCE;
            }
            case 1: {
                SelectFilesJob job = new SelectFilesJob(model, null);
                nc.J_2.D(scope, null, null, job, 3);
                return Unit.INSTANCE;
            }
            case 2: {
                SelectDuplicatesCoroutine job = new SelectDuplicatesCoroutine(model, null);
                nc.J_2.D(scope, null, null, job, 3);
                return Unit.INSTANCE;
            }
            case 3: {
                AdvanceStepCoroutine job = new AdvanceStepCoroutine(model, null);
                nc.J_2.D(scope, null, null, job, 3);
                return Unit.INSTANCE;
            }
            case 4: {
                SelectFilesSuspendLambda job = new SelectFilesSuspendLambda(model, null);
                nc.J_2.D(scope, null, null, job, 3);
                return Unit.INSTANCE;
            }
            default: {
                StepStartCoroutine job = new StepStartCoroutine(model, null);
                nc.J_2.D(scope, null, null, job, 3);
                return Unit.INSTANCE;
            }
        }
    }

    public LaunchActionLambda(nc.G_2 scope, FilteredPagerState model, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.model = model;
    }
}
