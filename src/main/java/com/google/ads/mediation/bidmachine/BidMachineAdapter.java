/*
 * A deprecated mediation adapter with no logic of its own: each Adapter method passes its
 * arguments unchanged to a single BidMachinePrebidAdapter and returns that adapter's result.
 * Version reporting, initialization and banner, interstitial, rewarded and native loads therefore
 * all behave as in the prebid adapter. Results and errors reach the caller's callbacks only
 * through the prebid adapter.
 */
package com.google.ads.mediation.bidmachine;

import android.content.Context;

import com.google.ads.mediation.bidmachine.prebid.BidMachinePrebidAdapter;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import java.util.List;

/**
 * The {@link BidMachineAdapter} forwards every call to {@link BidMachinePrebidAdapter}.
 *
 * @deprecated Use the prebid adapter {@link BidMachinePrebidAdapter} instead of
 * {@code BidMachineAdapter}.
 */
@Deprecated
public final class BidMachineAdapter extends Adapter {

    /**
     * There is one prebid adapter per instance, created when this object is built. Anything it
     * keeps from initialize is therefore seen only by load calls made on this same adapter object.
     */
    public final BidMachinePrebidAdapter prebidAdapter = new BidMachinePrebidAdapter();

    @Override
    public VersionInfo getSDKVersionInfo() {
        // This reports the prebid adapter's SDK version, so both adapters report identical values.
        return prebidAdapter.getSDKVersionInfo();
    }

    @Override
    public VersionInfo getVersionInfo() {
        // The adapter version is likewise taken from the prebid adapter rather than defined here.
        return prebidAdapter.getVersionInfo();
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback initCallback, List<MediationConfiguration> mediationConfigurations) {
        // The initialization callback is handed on as-is, so completion or failure is signalled by
        // the prebid adapter.
        prebidAdapter.initialize(context, initCallback, mediationConfigurations);
    }

    @Override
    public void loadBannerAd(MediationBannerAdConfiguration adConfiguration, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        // The load callback is handed on untouched, so success or failure arrives from the prebid
        // adapter's banner load.
        prebidAdapter.loadBannerAd(adConfiguration, callback);
    }

    @Override
    public void loadInterstitialAd(MediationInterstitialAdConfiguration adConfiguration, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        prebidAdapter.loadInterstitialAd(adConfiguration, callback);
    }

    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration adConfiguration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        prebidAdapter.loadRewardedAd(adConfiguration, callback);
    }

    @Override
    @Deprecated
    public void loadNativeAd(MediationNativeAdConfiguration mediationNativeAdConfiguration, MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> mediationAdLoadCallback) {
        // The deprecated native path is still forwarded, with the UnifiedNativeAdMapper callback
        // type kept unchanged.
        prebidAdapter.loadNativeAd(mediationNativeAdConfiguration, mediationAdLoadCallback);
    }
}
