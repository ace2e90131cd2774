/*
 * The screen that lists the "more options". bindObjects attaches the adapter, reads the phone
 * number argument and asks the view model to load options for it. bindObservers pushes each
 * moreOptions emission into the adapter. A tapped option is sent back to the view model along with
 * the current context.
 */
package com.milavia.aftercall.presentation.moreOptions

import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import com.milavia.aftercall.databinding.AcFragmentMoreOptionsBinding
import com.milavia.aftercall.presentation.commons.ACFragmentBase
import com.milavia.aftercall.presentation.commons.extensions.getTagName
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ACMoreOptionsFragment : ACFragmentBase<AcFragmentMoreOptionsBinding>() {

    private val viewModel: ACMoreOptionsViewModel by viewModel()

    /**
     * The adapter is built when the fragment is constructed. Its lambda touches viewModel and
     * requireContext only when a row is tapped.
     */
    private val afterCallMoreOptionsAdapter =
        ACMoreOptionsAdapter(emptyList(), onItemPressed = {
            viewModel.onMoreOptionSelected(it, requireContext())
        })

    override fun setViewBinding() = AcFragmentMoreOptionsBinding.inflate(layoutInflater)

    override fun bindListener() {}

    override fun bindObjects() {
        setUpViews()

        // If requireContext or onViewLoaded throws, the error is logged and swallowed, and the
        // list stays empty.
        try {
            // This is null when there are no arguments or the key is missing, and it is passed on
            // unchanged.
            val phoneNumber = arguments?.getString("AC_EXTRA_PHONE_NUMBER")
            viewModel.onViewLoaded(requireContext(), phoneNumber)
        } catch (ignored: Exception) {
            Log.e(
                this.getTagName(),
                "Error getting navigationArguments phoneNumber and contactId"
            )
        }
    }

    private fun setUpViews() {
        binding.rvMoreOptions.adapter = afterCallMoreOptionsAdapter
    }

    override fun bindObservers() {
        lifecycleScope.launch {
            // The collect block runs only while the lifecycle is at least STARTED, and suspends
            // below that.
            whenStarted {
                viewModel.moreOptions.collect {
                    // Each emission replaces the adapter's entire list.
                    afterCallMoreOptionsAdapter.update(it)
                }
            }
        }
    }

}
