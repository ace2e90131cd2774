/*
 * Returns a lambda that dispatches FlowEntered to the view model on each call.
 */
package com.selnodex.ui.internal.ui

import com.selnodex.ui.internal.store.Message

private fun FlowEnteredAction(viewModel: FlowViewModel): () -> Unit = {
    viewModel.dispatch(Message.FlowEntered)
}
