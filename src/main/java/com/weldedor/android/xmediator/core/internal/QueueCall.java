/*
 * Captures a QueueDispatcher so a static method can build a message from it later: index 0 selects
 * stateMessage and any other index sizeMessage.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class QueueCall implements Function0 {
    public final int caseIndex;
    public final QueueDispatcher holder;

    public QueueCall(QueueDispatcher queueDispatcher, int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = queueDispatcher;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return QueueDispatcher.stateMessage(this.holder);
            default:
                return QueueDispatcher.sizeMessage(this.holder);
        }
    }
}
