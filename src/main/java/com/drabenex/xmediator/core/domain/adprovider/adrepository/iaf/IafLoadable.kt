/*
 * Supplies loadables for one ad request. The primary loadable starts as a placeholder, and
 * getSecondaryLoadable rebuilds it from the instances stored per format. It passes the first
 * instance's value for the requested format and the non-empty stores to the rule selector. With a
 * matching rule, the adapter factory follows that rule's sequence; otherwise it uses only the
 * requested format. A resulting request is wrapped in an IafStaticHelper, which becomes the
 * primary loadable and the source of the active request.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import com.drabenex.xmediator.core.domain.core.getValue
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.weldedor.android.xmediator.core.internal.AdFormat
import com.weldedor.android.xmediator.core.internal.IafConfig
import com.weldedor.android.xmediator.core.internal.IafRuleSelector
import com.weldedor.android.xmediator.core.internal.InstanceValue
import com.weldedor.android.xmediator.core.internal.InternalLoadResult
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import com.weldedor.android.xmediator.core.internal.LoadableProvider2
import com.weldedor.android.xmediator.core.internal.PlaceholderAdapter
import com.weldedor.android.xmediator.core.internal.PromiseInstanceStore
import com.weldedor.android.xmediator.core.internal.ViewabilityConfigService
import kotlinx.coroutines.CoroutineScope

internal class IafLoadable(
    val adRequest: AdFormat,
    val instancesByKey: LinkedHashMap<AdFormat, PromiseInstanceStore>,
    val filtersByKey: LinkedHashMap<Any, Any>,
    val candidates: List<IafConfig.RuleConfig>,
    val scope: CoroutineScope,
    val fallbackRoute: InternalLoadResult,
    val ruleSelector: IafRuleSelector,
    val placementId: String,
    val metrics: ViewabilityConfigService,
    val logger: LazyDependencies
) : LoadableProvider2 {
    /**
     * Copied into each IafStaticHelper that getSecondaryLoadable creates, so it must be set before
     * that call to take effect.
     */
    var pendingState: Loadable.State? = null

    var request: InternalLoadResult? = null
        private set

    private var loadableState: Loadable = PlaceholderAdapter()

    override fun getPrimaryLoadable(): Loadable {
        return loadableState
    }

    /**
     * Falls back to fallbackRoute until getSecondaryLoadable has produced a request.
     */
    override fun getActiveRequest(): InternalLoadResult {
        return request ?: fallbackRoute
    }

    override fun getSecondaryLoadable(): Loadable {
        // Formats whose store returns no instances are dropped, so the selector and the lookup
        // below only see formats that hold something.
        val filtered = instancesByKey
            .mapValues { entry -> entry.value.getAll() }
            .filter { entry -> entry.value.isNotEmpty() }
        // Only the first stored instance of the requested format is used; if the format has none,
        // or that instance has no request, the selector gets null.
        val instanceValue = filtered[adRequest]?.firstOrNull()?.request?.let {
            InstanceValue(it.ecpm, it.information.instanceName)
        }
        val nextIACResult = ruleSelector.selectRule(candidates, instanceValue, filtered)
        // The second value is true only when a rule matched and the requested format is rewarded;
        // for example, a matched rule for an interstitial gives false.
        val (adapterFactory, containsNativeConfig) = if (nextIACResult != null) {
            Pair(
                IafAdapterFactory(
                    sequence = nextIACResult.sequence,
                    matchingRule = nextIACResult,
                    instances = instancesByKey,
                    filtersByKey = filtersByKey,
                    scope = scope,
                    placementId = placementId
                ),
                adRequest == AdFormat.rewarded
            )
        } else {
            Pair(
                IafAdapterFactory(
                    sequence = listOf(adRequest),
                    matchingRule = null,
                    instances = instancesByKey,
                    filtersByKey = filtersByKey,
                    scope = scope,
                    placementId = placementId
                ),
                false
            )
        }
        // When getValue returns null for the factory's init result, nothing changes and the
        // previous loadable, initially the placeholder, is returned.
        getValue(adapterFactory.init())?.let { newRequest ->
            IafStaticHelper(
                initialRequest = newRequest,
                adapterFactory = adapterFactory,
                scope = scope,
                filtersByKey = filtersByKey,
                containsNativeConfig = containsNativeConfig,
                metrics = metrics,
                config = IafConfigHolder(adRequest),
                logger = logger
            ).apply {
                pendingState = this@IafLoadable.pendingState
            }.also { loadable ->
                request = newRequest.loadResult
                loadableState = loadable
            }
        }
        return loadableState
    }
}
