package app.uri

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import imageutil.ImageConfigs
import imaging.ContextHolder

/**
 * Produces a cache key for [Uri] sources.
 *
 * - Android resource URIs (`android.resource://…`) → the URI string **plus** the
 *   night-mode bits of the current configuration.
 * - All other URIs → `uri.toString()`
 */
class UriCacheKeyFactory : KeyFactory {

    /**
     * Any non-Uri data fails the cast with ClassCastException, so only Uri sources may be routed
     * here.
     */
    override fun generate(data: Any, options: ContextHolder): String {
        val uri = data as Uri
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            ImageConfigs.bitmapConfigs
            // Resource URIs can resolve to different drawables in day and night mode, so the night
            // bits keep those entries apart; other uiMode bits are masked off.
            val nightMode = options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            "$uri-$nightMode"
        } else {
            uri.toString()
        }
    }
}
