/*
 * Lets the JS layer open a URL by handing it to the context's openExternalLink extension.
 */
package com.solrivia.mobile.js

import android.content.Context
import com.solrivia.mobile.js.modules.ApplicationBase
import com.solrivia.mobile.ktx.openExternalLink

internal class AndroidApplication(private val context: Context) : ApplicationBase() {
    override fun openUrl(url: String) {
        context.openExternalLink(url)
    }
}
