package com.milavia.aftercall.data.dataSources;

import coroutines.SuspendContinuation;

import java.util.List;

public interface ACContactDataSource {
    /**
     * Looks up contacts for the given phone numbers; the result is delivered through the
     * continuation.
     */
    Object invoke(List<String> phones, SuspendContinuation contactDataSourceContinuation);
}
