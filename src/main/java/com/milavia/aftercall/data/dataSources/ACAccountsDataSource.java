package com.milavia.aftercall.data.dataSources;

import coroutines.SuspendContinuation;

public interface ACAccountsDataSource {
    /**
     * Suspend-style call: the result comes back through the continuation, and the returned Object
     * may be a suspension marker.
     */
    Object invoke(SuspendContinuation accountsDataSourceContinuation);
}
