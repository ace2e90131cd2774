/*
 * Declares a conversion from a list of domain messages into a list of message item models.
 */
package com.milavia.aftercall.presentation.messages.mappers;

import com.milavia.aftercall.domain.models.ACMessage;
import com.milavia.aftercall.presentation.messages.models.ACItemMessage;

import java.util.List;

public interface ACMapMessagesToItemMessages {
    List<ACItemMessage> map(List<ACMessage> item);
}
