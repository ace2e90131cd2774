/*
 * Supplies the pages of a ViewPager2 tab strip, one page per TabType entry, and builds each page's
 * fragment when the pager asks for it. For the home and more-options tabs it first tries to create
 * a fragment class supplied by the injected session configuration, using that class's no-argument
 * constructor. If none is configured, it falls back to a built-in fragment. Either way, the
 * contact id and phone number given to the adapter are attached as arguments. Message and reminder
 * tabs always get built-in fragments with no arguments. An exception while building a configurable
 * tab is logged, and an empty fragment is shown in its place.
 */
package com.milavia.aftercall.presentation.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.configuration.session.ACSessionConfiguration
import com.milavia.aftercall.presentation.commons.extensions.getTagName
import com.milavia.aftercall.presentation.commons.models.TabType
import com.milavia.aftercall.presentation.emptyData.ACEmptyFragment
import com.milavia.aftercall.presentation.messages.ACMessageFragment
import com.milavia.aftercall.presentation.moreOptions.ACMoreOptionsFragment
import com.milavia.aftercall.presentation.reminders.ACReminderFragment
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ACMainTabsAdapter(
    fragmentActivity: FragmentActivity,
    private var contactId: Int?,
    private var phoneNumber: String?
) : FragmentStateAdapter(fragmentActivity), KoinComponent {
    /**
     * Logger and session configuration are resolved lazily from Koin on first use, so the Koin
     * graph must be started before the first page is created.
     */
    private val logger: ACLogger by inject()
    private val sessionConfiguration: ACSessionConfiguration by inject()

    /**
     * The page count is the number of TabType entries, so any entry whose position is not matched
     * below is shown as an ACEmptyFragment.
     */
    override fun getItemCount(): Int = TabType.entries.size

    // Instantiates the fragment configured by the host app for the tab, if any
    private fun getFragmentInstance(position: Int): Fragment? = when (position) {
        // Reflection needs a public no-argument constructor. Without one, getConstructor throws,
        // and createFragment's catch turns that into an empty page.
        TabType.HOME.position -> sessionConfiguration.navigationConfiguration
            ?.homeTabConfiguration?.fragment?.getConstructor()?.newInstance()
        TabType.MORE_OPTIONS.position -> sessionConfiguration.navigationConfiguration
            ?.moreTabConfiguration?.fragment?.getConstructor()?.newInstance()
        else -> null
    }

    override fun createFragment(
        position: Int
    ): Fragment = when (position) {
        TabType.HOME.position -> {
            try {
                // If the host app configures no fragment, the home tab shows an ACEmptyFragment
                // that still receives the arguments.
                val fragment = getFragmentInstance(position) ?: ACEmptyFragment()
                val bundle = Bundle()
                // Bundle.putInt needs a non-null value, so a missing contact id is stored as -1.
                // For example, a null contactId reaches the fragment as -1.
                bundle.putInt("AC_EXTRA_CONTACT_ID", contactId ?: -1)
                bundle.putString("AC_EXTRA_PHONE_NUMBER", phoneNumber)
                logger.logDebug(
                    "\n                                        navigate to ContactDetail startActivity {\n                                            tabPosition: $position,\n                                            bundleInt: AC_EXTRA_CONTACT_ID = ${this.contactId},\n                                            bundleString: AC_EXTRA_PHONE_NUMBER = $phoneNumber\n                                        }\n                                    ".trimIndent(),
                    bundle.getTagName()
                )
                // Arguments are set before the fragment is handed to the pager, so they are
                // present when the fragment is attached.
                fragment.arguments = bundle
                fragment
            } catch (e: Exception) {
                logger.logWarning(
                    "ERROR loading tab $position fragment from app ${e.printStackTrace()}",
                    getTagName()
                )
                ACEmptyFragment()
            }
        }
        TabType.MORE_OPTIONS.position -> {
            try {
                // Unlike the home tab, the more-options tab defaults to the built-in
                // ACMoreOptionsFragment when the host app configures nothing.
                val fragment = getFragmentInstance(position) ?: ACMoreOptionsFragment()
                val bundle = Bundle()
                bundle.putInt("AC_EXTRA_CONTACT_ID", contactId ?: -1)
                bundle.putString("AC_EXTRA_PHONE_NUMBER", phoneNumber)
                logger.logDebug(
                    "\n                                        navigate to ContactDetail startActivity {\n                                            tabPosition: $position,\n                                            bundleInt: AC_EXTRA_CONTACT_ID = ${this.contactId},\n                                            bundleString: AC_EXTRA_PHONE_NUMBER = $phoneNumber\n                                        }\n                                    ".trimIndent(),
                    bundle.getTagName()
                )
                fragment.arguments = bundle
                fragment
            } catch (e: Exception) {
                logger.logWarning(
                    "ERROR loading tab $position fragment from app ${e.printStackTrace()}",
                    getTagName()
                )
                ACEmptyFragment()
            }
        }
        // These tabs are never replaced by host-app fragments and get no contact or phone
        // arguments.
        TabType.MESSAGE.position -> ACMessageFragment()
        TabType.REMINDERS.position -> ACReminderFragment()
        else -> ACEmptyFragment()
    }

}
