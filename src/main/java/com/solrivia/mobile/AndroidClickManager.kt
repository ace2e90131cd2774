/*
 * Opens an ad click URL either directly in an external handler or first in an embedded Custom Tab,
 * falling back to the external handler.
 */
package com.solrivia.mobile

import android.content.Context
import com.solrivia.mobile.ads.scene.BidExtAak
import com.solrivia.mobile.ads.scene.BidExtClickBrowser
import com.solrivia.mobile.ads.scene.BidExtSkadn
import com.solrivia.mobile.ktx.openExternalLink

class AndroidClickManager(
    private val context: Context,
) : ClickManager {

    override fun processClick(
        url: String?,
        clickBrowser: BidExtClickBrowser?,
        aak: BidExtAak?,
        skadn: BidExtSkadn?,
    ) {
        if (clickBrowser == BidExtClickBrowser.NATIVE) {
            url?.also { context.openExternalLink(it) }
            return
        }

        // A null url makes the embedded opener return false, and the null check then skips the
        // fallback, so nothing opens.
        if (!AndroidEmbeddedURLOpener.openUrl(context, url) && url != null) {
            context.openExternalLink(url)
        }
    }
}
