/*
 * Bundles file-selection callbacks: two section clicks, a per-contact toggle, and select-all
 * toggles that take a Boolean. Each defaults to a no-op.
 */
package app.handlers

import app.model.ContactItem

data class FileSelectionHandler(
    val onImageSectionClick: () -> Unit = {},
    val onVideoSectionClick: () -> Unit = {},
    val onContactToggle: (ContactItem, Boolean) -> Unit = { _, _ -> },
    val onAllImagesToggle: (Boolean) -> Unit = {},
    val onAllVideosToggle: (Boolean) -> Unit = {},
    val onAllContactsToggle: (Boolean) -> Unit = {},
    val onAllCalendarToggle: (Boolean) -> Unit = {},
)
