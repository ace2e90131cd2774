/*
 * Shows the list of messages and sends the one the user picks to the phone number of the call log
 * held by the activity-scoped shared view model. bindObjects attaches the adapter and then asks
 * this screen's view model to load. bindObservers collects the messages flow and replaces the
 * adapter's list on each emission. The adapter starts with an empty list, so rows appear only
 * after the first emission. The adapter calls back into onSendMessagePressed with the chosen text.
 */
package com.milavia.aftercall.presentation.messages

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.databinding.AcFragmentMessagesBinding
import com.milavia.aftercall.presentation.commons.ACFragmentBase
import com.milavia.aftercall.presentation.commons.extensions.getTagName
import com.milavia.aftercall.presentation.commons.extensions.sendTextMessage
import com.milavia.aftercall.presentation.main.ACMainViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ACMessageFragment : ACFragmentBase<AcFragmentMessagesBinding>() {

    // Dependencies region
    private val sharedViewModel: ACMainViewModel by activityViewModel()
    private val viewModel: ACMessageViewModel by viewModel()
    private val logger: ACLogger by inject()

    /**
     * Built when the fragment object is created, with an empty list, and the function reference
     * routes both row types' send actions here.
     */
    val messagesAdapter: ACMessageAdapter = ACMessageAdapter(listOf(), ::onSendMessagePressed)

    override fun setViewBinding(): AcFragmentMessagesBinding {
        return AcFragmentMessagesBinding.inflate(layoutInflater)
    }

    override fun bindListener() {}

    override fun bindObjects() {
        setUpViews()
        // The adapter is already attached, so loaded messages have a list to fill.
        viewModel.onViewLoaded()
    }

    override fun bindObservers() {
        // Collection runs in the fragment's lifecycle scope and is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            viewModel.messages.collect { messages ->
                messagesAdapter.update(messages)
            }
        }
    }

    private fun onSendMessagePressed(message: String) {
        logger.logDebug("send a message to contact pressed $message", this.getTagName())
        hideKeyboard()
        // The phone number is null when the shared view model holds no call log, and it is passed
        // on unchanged.
        requireActivity().sendTextMessage(sharedViewModel.callLog?.phoneNumber, message)
        logger.logDebug(
            """
                        message was sent:
                        phone: $"it"
                        message: $message
                    """.trimIndent(),
            this.getTagName()
        )
    }

    private fun setUpViews() {
        with(binding) {
            acRvDefaultMessages.adapter = messagesAdapter
            // The empty-state view is always hidden and the list always shown, even before any
            // messages arrive.
            clMessagesEmpty.visibility = View.GONE
            acRvDefaultMessages.visibility = View.VISIBLE
        }
    }
}
