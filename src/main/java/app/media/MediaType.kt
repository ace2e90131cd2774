package app.media

/**
 * What a selectable item is: a photo, a video, a contact or a calendar event.
 */
enum class MediaType { IMAGE, VIDEO, CONTACT, EVENT }
