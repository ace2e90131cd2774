package com.milavia.aftercall.data.dataSources;

import flows.MessageFlow;

public interface ACMessagesDataSource {
    /**
     * Exposes messages as a flow rather than a one-off list.
     */
    MessageFlow getMessages();
}
