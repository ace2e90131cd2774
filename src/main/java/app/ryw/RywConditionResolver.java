/*
 * Suspending operations that each take a Continuation2 as their last parameter. They resolve the
 * conditions for one datasource ID, fetch an InitialState for an awaitable RywCondition, and store
 * a LoadErrorLog under an id and an InterstitialLogMessage.
 */
package app.ryw;

import kotlin.Unit;

import concurrency.InitialState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import coroutines.Continuation2;

public interface RywConditionResolver {
    @Nullable
    Object resolveConditionsWithID(@NotNull String datasourceID, @NotNull Continuation2<? super Unit> continuation);

    @Nullable
    Object getRywDataFromAwaitableCondition(@NotNull RywCondition rywCondition, @NotNull Continuation2<? super InitialState> continuation);

    @Nullable
    Object setRywData(@NotNull String id, @NotNull InterstitialLogMessage rewardedState, @NotNull rywdata.LoadErrorLog data, @NotNull Continuation2<? super Unit> continuation);
}
