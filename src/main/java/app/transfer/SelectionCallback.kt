/*
 * Sends one selection or connection event to an action chosen by the integer kind fixed at
 * construction. Kinds that toggle whole groups take a Boolean, kinds that replace a selection take
 * a list, and kind 6 takes a discovered endpoint to connect to; a value of the wrong type fails
 * its cast. Duplicate selections go to the owner's DuplicateRepository, file selections to its
 * CalendarViewModel, and connections to its connection manager. Any kind not listed falls through
 * to the image select-all.
 */
package app.transfer

import app.calendar2.CalendarViewModel
import app.calendar2.DuplicateRepository
import app.discovery.DiscoveredEndpoint
import app.billing.ConnectionViewModel
import app.transfer.data.DeviceConnectionProviderImpl
import app.discovery.EndpointRef
import ce.c
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SelectionCallback(private val owner: ConnectionViewModel, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {

        when (kind) {
            0 -> {
                // Kinds 0, 1, 2 and 5 share this pattern: clearing first makes the selection equal
                // to the full group list when true and empty when false, with no leftovers or
                // repeats.
                val selected = value as Boolean
                val sel = (owner.duplicateSelector as DuplicateRepository)
                val contactDuplicates = sel.contactGroups
                sel.contactDuplicates.clear()
                if (selected) {
                    sel.contactDuplicates.addAll(contactDuplicates)
                }
            }

            1 -> {
                val selected = value as Boolean
                val sel = owner.duplicateSelector as DuplicateRepository
                val imageDuplicates = sel.imageGroups
                sel.imageDuplicates.clear()
                if (selected) {
                    sel.imageDuplicates.addAll(imageDuplicates)
                }
            }

            2 -> {
                val selected = value as Boolean
                val sel = owner.duplicateSelector as DuplicateRepository
                val videoGroups = sel.videoGroups
                sel.videoDuplicates.clear()
                if (selected) {
                    sel.videoDuplicates.addAll(videoGroups)
                }
            }

            3 -> {
                // Replaces the calendar selection with the given list. The generic cast is
                // unchecked, so wrong element types fail only later, when read.
                val toSelect = value as List<CalendarEvent>
                (owner.duplicateSelector as DuplicateRepository).apply {
                    calendarDuplicates.clear()
                    calendarDuplicates.addAll(toSelect)
                }
            }

            4 -> {
                val toSelect = value as List<Contact>
                (owner.duplicateSelector as DuplicateRepository).apply {
                    contactDuplicates.clear()
                    contactDuplicates.addAll(toSelect)
                }
            }

            5 -> {
                val selected = value as Boolean
                val sel = (owner.duplicateSelector as DuplicateRepository)
                val calendarGroups = sel.calendarEvents
                sel.calendarDuplicates.clear()
                if (selected) {
                    sel.calendarDuplicates.addAll(calendarGroups)
                }
            }

            6 -> {
                val address = (value as DiscoveredEndpoint).endpointAddress
                val repository =
                    (owner.connectToDeviceUseCase).connectionRepository as DeviceConnectionProviderImpl

                val manager = repository.connectionManager

                // Looks the endpoint up again by address in the live registry and uses the first
                // match, so an address no longer listed stops here.
                val endpoint = manager.discovery.deviceRegistry.discoveredDevices.value.firstOrNull {
                    it.endpointAddress == address
                }

                if (endpoint == null) {
                    c.a.h("Endpoint not found: $address")
                    return
                }

                // A non-null pin state ends the call without starting a second connection.
                if (manager.pinState.value != null) {
                    c.a.h("Connection already exists")
                    return
                }

                val ref = EndpointRef(endpoint.name, endpoint.endpointAddress)

                // The endpoint is recorded before connecting. The connection runs in the manager's
                // own scope, so invoke returns without waiting for it.
                manager.endpointsState.update { it + ref }

                manager.scope.launch { manager.connectToEndpointBlock(ref) }

            }

            7 -> {
                val selected = value as Boolean
                (owner.fileSelector as CalendarViewModel).setVideosSelected(selected)
            }

            8 -> {
                val selected = value as Boolean
                val sel = (owner.fileSelector as CalendarViewModel)
                val sections = sel.calendarSections
                sel.selectedImages.clear()
                if (selected) {
                    sel.selectedImages.addAll(sections)
                }
                // Selection sizes are recomputed after the list changes, as in kind 9.
                sel.updateSelectionSizes()
            }
            9 -> {
                // The value is cast only as a type check; the action toggles instead. With 5 of 5
                // videos selected the selection is cleared, while with 3 of 5 all 5 become
                // selected.
                value as Boolean
                val sel = (owner.fileSelector as CalendarViewModel)
                val sections = sel.allVideos
                val selectAll = sel.selectedVideos.size == sel.allVideos.size
                sel.selectedVideos.clear()
                if (!selectAll) {
                    sel.selectedVideos.addAll(sections)
                }
                sel.updateSelectionSizes()
            }
            10 -> {
                // Kinds 10 and 11 first clear the whole image or video selection, so only the
                // given items end up selected.
                val toSelect = value as List<Device>
                val calendarViewModel = (owner.fileSelector as CalendarViewModel).apply {
                    setImagesSelected(false)
                }
                calendarViewModel.selectImages(toSelect, true)
            }
            11 -> {
                val toSelect = value as List<Device>
                val calendarViewModel = (owner.fileSelector as CalendarViewModel).apply {
                    setVideosSelected(false)
                }
                calendarViewModel.selectVideos(toSelect, true)
            }
            else -> {
                val selected = value as Boolean
                (owner.fileSelector as CalendarViewModel).setImagesSelected(selected)
            }
        }
    }
}
