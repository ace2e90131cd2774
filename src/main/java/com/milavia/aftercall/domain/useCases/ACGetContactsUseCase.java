package com.milavia.aftercall.domain.useCases;

import coroutines.Continuation;

import com.milavia.aftercall.domain.models.ACAccountSource;

import java.util.List;

/**
 * Suspending lookup of one contact by phone number, searched across the given accounts.
 */
public interface ACGetContactsUseCase {
    Object getContact(
        List<ACAccountSource> accounts,
        String phoneNumber,
        Continuation continuation
    );
}
