/*
 * The binding lives from onCreateView to onDestroyView. The starting text and the save callback
 * come in through the constructor. Save passes the field's current text to the callback and then
 * dismisses; cancel only dismisses.
 */
package com.milavia.aftercall.presentation.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.milavia.aftercall.databinding.AcDialogBottomInputMessageBinding

/**
 * Bottom sheet to write a note, opened with the current note; save hands the typed text back.
 */
class InputMessageBottomSheet(
    private val message: String,
    private val onMessageSaved: (String) -> Unit
) : BottomSheetDialogFragment() {

    private var _binding: AcDialogBottomInputMessageBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AcDialogBottomInputMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Registered before setText, so the counter also shows the length of the starting
            // note: a 12-character note shows 12/140.
            etMessage.doAfterTextChanged { tvCharCount.text = "${it?.length ?: 0}/$MAX_LENGTH" }
            etMessage.setText(message)
            btnCancel.setOnClickListener { dismiss() }
            btnSave.setOnClickListener {
                // Passes whatever is in the field, including empty text; nothing in this class
                // trims or limits it.
                onMessageSaved(etMessage.text.toString())
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the dialog fragment can outlive its view.
        _binding = null
    }

    private companion object {
        /**
         * Used only as the number after the slash in the counter text.
         */
        const val MAX_LENGTH = 140
    }
}
