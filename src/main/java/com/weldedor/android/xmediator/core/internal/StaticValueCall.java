/*
 * Selects among thirty no-argument static methods by a stored index and calls the chosen one each
 * time invoke runs. The targets span the queue and batch dispatchers, host status checks, rule
 * mapping, segmentation sessions, capping and metric snapshots, plus an id generator and a time
 * source. Since the instance holds nothing but the index, it carries no per-call state.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class StaticValueCall implements Function0 {
    public final int caseIndex;

    public StaticValueCall(int caseIndex) {
        // Only the index is stored and it is final, so one instance per index can be reused by any
        // number of callers.
        this.caseIndex = caseIndex;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Results are not cached: case 9 and the default branch call their method afresh on each
        // invoke, so the id and the time come from the moment of invoke, not of construction.
        switch (this.caseIndex) {
            case 0:
                return QueueDispatcher.startedMessage();
            case 1:
                return QueueDispatcher.stoppedMessage();
            case 2:
                return QueueDispatcher.emptyQueueMessage();
            case 3:
                return QueueDispatcher.flushMessage();
            case 4:
                return QueueDispatcher.idleMessage();
            case 5:
                return CreativeDetector.Factory.noSuccessMessage();
            case 6:
                return PropertiesMetricsProvider.describeEmptyAdTypes();
            case 7:
                return BatchDispatcher.pendingMessage();
            case 8:
                return BatchDispatcher.Flush.flushMessage();
            case 9:
                return RequestIdFactory.generateShortId();
            case 10:
                return HostStatusService.potentialPreviousHostMessage();
            case 11:
                return HostStatusService.httpCodePacingMessage();
            case 12:
                return AdRepositoryInitializer.noConfigurationsMessage();
            case 13:
                return NetworkAutorefreshListener.previousSuccessNullLogMessage();
            case 14:
                return NetworkAutorefreshListener.autorefreshSucceededMessage();
            case 15:
                return NetworkAutorefreshListener.previousSuccessNullMessage();
            case 16:
                return RuleMapper.allAdTypesInvalidMessage();
            case 17:
                return RuleMapper.noValidFieldsMessage();
            case 18:
                return RuleMapper.cappingDisabledError();
            case 19:
                return RuleMapper.bothTargetsNullError();
            case 20:
                return RuleMapper.noValidTargetElementsError();
            case 21:
                return RuleMapper.unknownConditionMessage();
            case 22:
                return SegmentationSessionService.sessionUpdaterStartingMessage();
            case 23:
                return SegmentationSessionService.segmentationStartedMessage();
            case 24:
                return SegmentationSessionService.sessionUpdaterStoppingMessage();
            case 25:
                return DisabledCappingService.disabledCappingMessage();
            case 26:
                return MetricSnapshotScheduler.stopSnapshotUpdaterMessage();
            case 27:
                return MetricSnapshotScheduler.startSnapshotUpdaterMessage();
            case 28:
                return HostSwitchPingCoroutine.badPingMessage();
            default:
                // Index 29 and any value outside 0 to 28, negatives included, land here and return
                // whatever ExpiringKeyStore.currentTimeMillis gives at that moment.
                return ExpiringKeyStore.currentTimeMillis();
        }
    }
}
