package com.milavia.aftercall.domain.repositories;

import flow.Flow;

/**
 * Source of messages, exposed as a flow instead of a one-shot list.
 */
public interface ACMessagesRepository {
    Flow getMessages();
}
