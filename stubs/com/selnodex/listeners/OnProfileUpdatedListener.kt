// Stand-in for the Selnodex paywall SDK (outside code, not served by the registry): profile listener.
package com.selnodex.listeners

import com.selnodex.models.SelnodexProfile

fun interface OnProfileUpdatedListener {
    fun onProfileReceived(profile: SelnodexProfile)
}
