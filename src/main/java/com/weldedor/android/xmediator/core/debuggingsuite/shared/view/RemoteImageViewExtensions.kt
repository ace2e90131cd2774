package com.weldedor.android.xmediator.core.debuggingsuite.shared.view

/**
 * Sets the source of the [RemoteImageView] to the result of decoding the given url string as an image
 * asynchronously.
 *
 * @param url a string value containing an image url.
 */
fun RemoteImageView.setNetworkImageUrl(url: String) {
    this.setImageUrl(url)
}

/**
 * Builds the url from the name as is, so the name must match the asset file name without the
 * extension. The assets host is the system property debuggingsuite.assets when set.
 */
fun RemoteImageView.setNetworkImageUrlByName(name: String) {
    val baseUrl = System.getProperty("debuggingsuite.assets", "https://debugging-suite-assets.example").trimEnd('/') + "/networks"
    // For a name of "abc" this gives ".../networks/abc.png".
    val url = "$baseUrl/$name.png"
    setNetworkImageUrl(url)
}
