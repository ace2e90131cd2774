/*
 * Yields one of thirty debug or log values chosen by classId, with no other state involved. For
 * selectors 12, 13, 15, 21, 22 and 24, invoke returns a fixed string. Every other selector returns
 * the result of a no-argument call on SDK, banner, developer-settings or debugging-suite classes.
 * Any selector outside 0 to 28 returns DebuggingSuiteRepositoryDefault.saveLogMessage().
 */
package com.weldedor.android.xmediator.core.api;

import com.weldedor.android.xmediator.core.banner.BannerAd;
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper;
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventViewerDetailViewModel;
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.view.InAppNetworkTestingActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view.ABTestActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.widget.LoomitToolbar;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.view.IntegrationReportActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen.TestAppOpenAdapter;
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.DebuggingSuiteActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.widget.X3MToolbar;
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.cmp.view.CMPVendorsActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.DebuggingSuiteRepositoryDefault;

import kotlin.jvm.functions.Function0;

public final class DebugMenuInvoker implements Function0 {
    public final int classId;

    /**
     * Only the selector is stored, so every target is either a constant or takes no arguments.
     */
    public DebugMenuInvoker(int i) {
        this.classId = i;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return XMediatorAds.initLogMessage();
            // Selectors 1 to 4 go to BannerAd, for the load, show, destroy and viewability
            // messages in that order.
            case 1:
                return BannerAd.loadLogMessage();
            case 2:
                return BannerAd.showLogMessage();
            case 3:
                return BannerAd.destroyLogMessage();
            case 4:
                return BannerAd.viewabilityLogMessage();
            // Selectors 5 to 11 all go to DeveloperSettingsHelper, in the order clear, save, load,
            // read, write, reset, error.
            case 5:
                return DeveloperSettingsHelper.clearSettingsMessage();
            case 6:
                return DeveloperSettingsHelper.saveSettingsMessage();
            case 7:
                return DeveloperSettingsHelper.loadSettingsMessage();
            case 8:
                return DeveloperSettingsHelper.readSettingsMessage();
            case 9:
                return DeveloperSettingsHelper.writeSettingsMessage();
            case 10:
                return DeveloperSettingsHelper.resetSettingsMessage();
            case 11:
                return DeveloperSettingsHelper.settingsErrorMessage();
            // Selectors 12 and 13 return literal strings about clearing and persisting test load
            // params, with no call made.
            case 12:
                return "Test load params cleared from DataStore";
            case 13:
                return "Test load params persisted to DataStore";
            case 14:
                return EventViewerDetailViewModel.detailLogMessage();
            // Selector 15 is a literal string, and no method runs for it.
            case 15:
                return "In-App Network Test: Stopped test";
            case 16:
                return ((InAppNetworkTestingActivity.Companion) null).creationMessage();
            case 17:
                return ((ABTestActivity.Companion) null).creationMessage();
            case 18:
                return ((LoomitDebuggingSuiteActivity.Companion) null).creationMessage();
            case 19:
                return LoomitToolbar.Button.closeToolbar$lambda$2();
            case 20:
                return ((IntegrationReportActivity.Companion) null).creationMessage();
            // Selectors 21 and 22 are literal loading messages.
            case 21:
                return "loading initializationStatus";
            case 22:
                return "loading viewmodel mediators";
            case 23:
                return TestAppOpenAdapter.showLogMessage();
            // Selector 24 returns a literal menu message.
            case 24:
                return "Menu - Stopped In-App Test";
            case 25:
                return ((DebuggingSuiteActivity.Companion) null).creationMessage();
            case 26:
                return X3MToolbar.Button.clickLogMessage();
            case 27:
                return ((CMPVendorsActivity.Companion) null).creationMessage();
            // Selector 28 and the default both use DebuggingSuiteRepositoryDefault, so selector 29
            // or -1 gets saveLogMessage().
            case 28:
                return DebuggingSuiteRepositoryDefault.loadLogMessage();
            default:
                return DebuggingSuiteRepositoryDefault.saveLogMessage();
        }
    }
}
