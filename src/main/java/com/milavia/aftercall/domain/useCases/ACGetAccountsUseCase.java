package com.milavia.aftercall.domain.useCases;

import coroutines.Continuation;

/**
 * Suspending lookup of accounts; the result arrives through the continuation.
 */
public interface ACGetAccountsUseCase {
    Object getAccounts(Continuation continuation);
}
