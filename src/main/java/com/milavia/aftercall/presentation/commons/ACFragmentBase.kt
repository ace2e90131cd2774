/*
 * Fragment base class that owns a view binding for the lifetime of the view and runs the subclass
 * setup hooks in a fixed order. The binding is created in onCreateView and released in
 * onDestroyView. Between those two, subclasses reach it through binding.
 */
package com.milavia.aftercall.presentation.commons

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the after-call tabs: inflates the view binding, then lets the tab set up its objects,
 * listeners and observers once the view exists.
 */
abstract class ACFragmentBase<VB : ViewBinding> : Fragment() {

    /**
     * Backing field that is null whenever no view exists, so the fragment holds no views after
     * they are destroyed.
     */
    private var _binding: VB? = null

    /**
     * Valid between onCreateView and onDestroyView.
     */
    protected val binding: VB
        get() = _binding!!

    abstract fun setViewBinding(): VB

    abstract fun bindListener()

    abstract fun bindObjects()

    abstract fun bindObservers()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The subclass inflates its own binding type; the inflater and container arguments are not
        // passed to it.
        _binding = setViewBinding()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Objects are bound first so that listeners and observers find them ready.
        bindObjects()
        bindListener()
        bindObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the fragment can outlive its view; holding the binding would keep the
        // old view tree alive.
        _binding = null
    }

    protected fun hideKeyboard() {
        // Uses the activity's focused view first, then the fragment's root view, and does nothing
        // if neither exists.
        val view = activity?.currentFocus ?: view ?: return
        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
