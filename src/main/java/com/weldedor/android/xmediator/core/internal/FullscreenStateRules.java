/*
 * Sets up which callback runs for a load or show request on a fullscreen ad, and reports whether
 * the dispatcher is currently in one of a given set of states. The constructor builds an
 * ActionDispatcher, registers a callback for each key and action pair, and keeps it. isAllowed
 * then reads the dispatcher's bypass flag and current state. Both feature toggles are read only
 * once, during construction.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

import java.util.Arrays;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class FullscreenStateRules {
    @NotNull
    public final ActionDispatcher<FullscreenAction> stateMachine;

    public FullscreenStateRules(@NotNull NotifyLoadErrorAlreadyUsedFunction notifyLoadError, @NotNull Function0 showAction, @NotNull Function0 ecpmShowAction, @NotNull Function0 fallbackShowAction) {
        // The dispatcher is built with EcpmStatusMapper.INSTANCE and the bypass toggle's value at
        // this moment; isAllowed later reads that setting through byPassEnabled.
        ActionDispatcher<FullscreenAction> stateMachine2 = new ActionDispatcher<>(EcpmStatusMapper.INSTANCE, XMediatorToggles.INSTANCE.getFullscreenByPassStateMachine());
        stateMachine2.register(NoOpCacheStrategy.INSTANCE, FullscreenAction.Load, notifyLoadError);
        stateMachine2.register(DefaultInstanceHolder.INSTANCE, FullscreenAction.Load, notifyLoadError);
        // With the relaxed toggle on, RewardStatusMapper and StatusMapper get no Load callback
        // here, so notifyLoadError is not registered for them.
        if (!XMediatorToggles.INSTANCE.getFullscreenRelaxedStateMachineEnabled()) {
            stateMachine2.register(RewardStatusMapper.INSTANCE, FullscreenAction.Load, notifyLoadError);
            stateMachine2.register(StatusMapper.INSTANCE, FullscreenAction.Load, notifyLoadError);
        }
        stateMachine2.register(ResultMapper.instance, FullscreenAction.Load, notifyLoadError);
        stateMachine2.register(NoOpLoggerConfig.INSTANCE, FullscreenAction.Load, notifyLoadError);
        stateMachine2.register(DefaultDispatchPolicy.INSTANCE, FullscreenAction.Load, notifyLoadError);
        stateMachine2.register(DefaultState.instance, FullscreenAction.Load, notifyLoadError);
        stateMachine2.register(NoOpCacheStrategy.INSTANCE, FullscreenAction.Show, showAction);
        stateMachine2.register(DefaultInstanceHolder.INSTANCE, FullscreenAction.Show, showAction);
        stateMachine2.register(ResultMapper.instance, FullscreenAction.Show, showAction);
        stateMachine2.register(NoOpLoggerConfig.INSTANCE, FullscreenAction.Show, showAction);
        stateMachine2.register(DefaultState.instance, FullscreenAction.Show, showAction);
        stateMachine2.register(DefaultDispatchPolicy.INSTANCE, FullscreenAction.Show, showAction);
        // Show is split three ways: EcpmStatusMapper goes to ecpmShowAction and NoOpFallback to
        // fallbackShowAction, and neither of these two keys has a Load callback.
        stateMachine2.register(EcpmStatusMapper.INSTANCE, FullscreenAction.Show, ecpmShowAction);
        stateMachine2.register(NoOpFallback.INSTANCE, FullscreenAction.Show, fallbackShowAction);
        this.stateMachine = stateMachine2;
    }

    public final boolean isAllowed(@NotNull FullscreenState... states) {
        ActionDispatcher<FullscreenAction> stateMachine = this.stateMachine;
        ActionDispatcher.ActionChain[] copiedStates = Arrays.copyOf(states, states.length);
        // A bypassed state machine allows everything
        if (stateMachine.byPassEnabled) {
            return true;
        }
        // Returns whether the current state is among the arguments; with no arguments and no
        // bypass the answer is false.
        return ArraysKt.contains(copiedStates, stateMachine.currentState);
    }
}
