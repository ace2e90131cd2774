/*
 * Holds a web-view scene's settings as serializable data, with every field nullable and defaulted.
 */
package com.solrivia.mobile.ads.scene

import com.solrivia.mobile.ads.mraid.MraidEnv
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Polymorphic Scene data names this subclass "WebView", and clickBrowser is read and written
 * through ClickBrowserSerializer.
 */
@Serializable
@SerialName("WebView")
data class WebViewScene(
    override val type: SceneType? = SceneType.WEB_VIEW,
    val baseUrl: String? = null,
    val html: String? = null,
    val timeoutMsec: Long? = null,
    val template: List<Element>? = null,
    val skadn: BidExtSkadn? = null,
    val aak: BidExtAak? = null,
    val mraidEnv: MraidEnv? = null,
    @Serializable(with = ClickBrowserSerializer::class)
    val clickBrowser: BidExtClickBrowser? = null
) : Scene()
