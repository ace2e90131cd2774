/*
 * Defers building one of three data-access objects of the session-stats database until invoke
 * runs. The choice is fixed at construction by caseIndex, and invoke passes the held database to
 * the matching static factory on SessionStatsDatabase_Impl.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import kotlin.jvm.functions.Function0;

public final class SessionStatsDatabaseFunction implements Function0 {
    public final int caseIndex;
    public final SessionStatsDatabase_Impl database;

    public SessionStatsDatabaseFunction(SessionStatsDatabase_Impl sessionStatsDatabase_Impl, int caseIndex) {
        this.caseIndex = caseIndex;
        this.database = sessionStatsDatabase_Impl;
    }

    @Override
    public final Object invoke() {
        // Index 0 gives the session-stats DAO and 1 the purchases DAO; 2, 9 or -1 all fall to the
        // impression DAO.
        Object x = switch (this.caseIndex) {
            case 0 -> SessionStatsDatabase_Impl.newSessionStatsDaoImpl(this.database);
            case 1 -> SessionStatsDatabase_Impl.newPurchasesDaoImpl(this.database);
            default -> SessionStatsDatabase_Impl.newImpressionDaoImpl(this.database);
        };
        return x;
    }
}
