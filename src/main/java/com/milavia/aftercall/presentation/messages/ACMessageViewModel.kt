/*
 * Exposes the messages screen's list items as a StateFlow. onViewLoaded starts collecting the use
 * case's message flow, with the upstream work moved to the IO dispatcher. Each emission is mapped
 * to display items and replaces the published list. Collection runs in viewModelScope, so it stops
 * when the view model is cleared.
 */
package com.milavia.aftercall.presentation.messages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.milavia.aftercall.domain.useCases.ACGetMessagesUseCase
import com.milavia.aftercall.presentation.messages.mappers.ACMapMessagesToItemMessages
import com.milavia.aftercall.presentation.messages.models.ACItemMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ACMessageViewModel(
    private val getMessagesUseCase: ACGetMessagesUseCase,
    private val mapMessagesToItemMessages: ACMapMessagesToItemMessages
) : ViewModel() {

    /**
     * Holds an empty list until the use case's flow first emits.
     */
    private val _messages = MutableStateFlow<List<ACItemMessage>>(emptyList())
    val messages: StateFlow<List<ACItemMessage>> = _messages

    fun onViewLoaded() {
        fetchMessages()
    }

    private fun fetchMessages() {
        viewModelScope.launch {
            // flowOn moves only the upstream flow to IO; this collect block still runs on
            // viewModelScope's main dispatcher.
            getMessagesUseCase.messages.flowOn(Dispatchers.IO).collect {
                _messages.value = mapMessagesToItemMessages.map(it)
            }
        }
    }
}
