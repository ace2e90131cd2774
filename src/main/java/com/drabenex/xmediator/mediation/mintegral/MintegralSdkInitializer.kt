/*
 * Starts Mintegral SDK initialization when it is invoked with a continuation. It wraps the
 * continuation in a dispatcher, gives the application context to the network's bidder-token cache,
 * and builds the SDK configuration map from the app id and key. It then launches the init job on
 * the IO dispatcher, so invoke returns without waiting.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.content.Context
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.mediation.applovin.internal.AdLoadDispatcher
import com.mbridge.msdk.out.MBridgeSDKFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MintegralSdkInitializer(
    private val network: XMediatorMintegralMediationNetwork,
    private val initParams: MintegralInitParams,
    private val applicationContext: Context
) : (SafeContinuation<Unit>) -> Unit {
    override fun invoke(continuation: SafeContinuation<Unit>) {
        val initListener = AdLoadDispatcher(continuation, 12)
        network.bidderTokenProviderCache.context = applicationContext
        val sdk = MBridgeSDKFactory.getMBridgeSDK()
        val map = sdk.getMBConfigurationMap(initParams.appId, initParams.appKey)
        // A new scope is created on each call. invoke returns right after launching, and any
        // result goes through initListener.
        CoroutineScope(Dispatchers.IO).launch(
            block = InitMintegralJob(
                applicationContext = applicationContext,
                initListener = initListener,
                initParams = initParams,
                network = network,
                sdk = sdk,
                map = map
            )
        )
    }
}
