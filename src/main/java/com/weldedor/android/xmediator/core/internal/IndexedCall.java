package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Keeps nothing but a selector and, on invoke, calls one of thirty no-argument static message
 * helpers and returns the result. The helpers cover purchase stats, host storage, ad lifecycle
 * stages, privacy consent collection, config loading, network calls, initialization, sessions and
 * report dispatch. Callers pick a message by the integer they pass to the constructor, so the
 * mapping below is the contract with them: renumbering or inserting a case shifts every later
 * index and changes which message existing callers get.
 */
public final class IndexedCall implements Function0 {
    public final int selector;

    public IndexedCall(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        // Numbers 4 to 12 walk AdLifecycleMessages from started through closed; 13 to 18 cover
        // PrivacyConsentCollector, with 15 to 18 being the four missing-string messages.
        switch (selector) {
            case 0:
                return PurchasesStatsRepository.emptyPurchasesMessage();
            case 1:
                return DataStoreHostsRepository.readingHostsMessage();
            case 2:
                return DataStoreHostsRepository.savingHostsMessage();
            case 3:
                return DataStoreHostsRepository.clearingHostsMessage();
            case 4:
                return AdLifecycleMessages.startedMessage();
            case 5:
                return AdLifecycleMessages.finishedMessage();
            case 6:
                return AdLifecycleMessages.loadingMessage();
            case 7:
                return AdLifecycleMessages.loadedMessage();
            case 8:
                return AdLifecycleMessages.failedMessage();
            case 9:
                return AdLifecycleMessages.showingMessage();
            case 10:
                return AdLifecycleMessages.shownMessage();
            case 11:
                return AdLifecycleMessages.clickedMessage();
            case 12:
                return AdLifecycleMessages.closedMessage();
            case 13:
                return PrivacyConsentCollector.collectingMessage();
            case 14:
                return PrivacyConsentCollector.collectedMessage();
            case 15:
                return PrivacyConsentCollector.noGppStringMessage();
            case 16:
                return PrivacyConsentCollector.noTcStringMessage();
            case 17:
                return PrivacyConsentCollector.noUsPrivacyMessage();
            case 18:
                return PrivacyConsentCollector.noAcStringMessage();
            case 19:
                return ConfigLoadMessages.loadingMessage();
            case 20:
                return ConfigLoadMessages.loadedMessage();
            case 21:
                return NetworkCallMessages.requestMessage();
            case 22:
                return NetworkCallMessages.responseMessage();
            case 23:
                return InitMessages.startMessage();
            case 24:
                return SessionMessages.startMessage();
            case 25:
                // Numbers 25 to 29 all come from ReportDispatcher: dispatching, dispatched,
                // queued, dropped and flushed.
                return ReportDispatcher.dispatchingMessage();
            case 26:
                return ReportDispatcher.dispatchedMessage();
            case 27:
                return ReportDispatcher.queuedMessage();
            case 28:
                return ReportDispatcher.droppedMessage();
            // Reached by 29 and by any value outside 0 to 28, so an unexpected selector still
            // returns ReportDispatcher.flushedMessage and does not fail.
            default:
                return ReportDispatcher.flushedMessage();
        }
    }
}
