/*
 * Only inflates its layout; the three setup hooks from the base class are empty because the view
 * has nothing to wire or observe.
 */
package com.milavia.aftercall.presentation.emptyData

import com.milavia.aftercall.databinding.AcFragmentEmptyBinding
import com.milavia.aftercall.presentation.commons.ACFragmentBase

/**
 * Placeholder tab shown when the host app gives no fragment for a tab, or its fragment fails.
 */
class ACEmptyFragment : ACFragmentBase<AcFragmentEmptyBinding>() {

    override fun setViewBinding() = AcFragmentEmptyBinding.inflate(layoutInflater)

    override fun bindListener() {}

    override fun bindObjects() {}

    override fun bindObservers() {}
}
