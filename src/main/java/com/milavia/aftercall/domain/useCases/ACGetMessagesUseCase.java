package com.milavia.aftercall.domain.useCases;

import flow.Flow;

/**
 * Message list exposed as a flow instead of a one-shot list.
 */
public interface ACGetMessagesUseCase {
    Flow getMessages();
}
