/*
 * Draws one nearby-device row per lazy list index. The endpoint comes from the index in secondArg,
 * and the row shows as selected when the endpoint equals the shared selection state. Clicks go
 * through a StateUpdateLambda that is remembered per item.
 */
package app.transfer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.functions.Function4Type
import app.ui.components.NearbyDeviceListItem
import app.discovery.DiscoveredEndpoint

class LazyItemLambda(
    val items: List<DiscoveredEndpoint>,
    val selectedState: MutableState<DiscoveredEndpoint?>,
) : Function4Type {
    override fun invoke(
        firstArg: Any?,
        secondArg: Any?,
        thirdArg: Any?,
        fourthArg: Any?,
    ): Any {
        // secondArg carries the index, and an index outside items throws.
        val item = items[(secondArg as Number).toInt()]
        val selected = selectedState.value
        val isSelected = selected == item
        val onClick = remember(item) {
            val index = 0
            StateUpdateLambda(index, item, selectedState)
        }
        NearbyDeviceListItem(
            item.name,
            isSelected,
            onClick,
            null,
        )
        return Unit
    }
}
