/*
 * Joins SessionRepository, PurchaseEventHandler and SuspendableAction into one type, adding no
 * members.
 */
package com.weldedor.android.xmediator.core.internal;

public interface CompositeBridge extends SessionRepository, PurchaseEventHandler, SuspendableAction {
}
