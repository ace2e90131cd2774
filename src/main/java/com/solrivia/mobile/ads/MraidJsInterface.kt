/*
 * Declares the calls the creative's MRAID layer makes into native code. Some are queries that
 * return strings for sizes, positions, placement type, location and orientation. Others are
 * actions such as open, close, expand, resize, video, picture and calendar. State maps each MRAID
 * state to the lowercase name that is sent to the page.
 */
package com.solrivia.mobile.ads

/**
 * The native side of the MRAID bridge, exposed to the creative page as `jsBridge`.
 */
interface MraidJsInterface {
    /** The MRAID states, with the names the page's mraid layer uses. */
    enum class State(val state: String) {
        LOADING("loading"),
        DEFAULT("default"),
        EXPANDED("expanded"),
        RESIZED("resized"),
        HIDDEN("hidden"),
    }

    fun getScreenSize(): String?
    fun getMaxSize(): String?
    fun supports(feature: String?): Boolean
    fun open(url: String?)
    fun close()
    fun unload()
    fun expand(url: String?)
    fun expand()
    fun resize()
    fun playVideo(url: String?)
    fun storePicture(url: String?)
    fun createCalendarEvent(parameters: String?)
    fun getPlacementType(): String?
    fun getLocation(): String?
    fun onOrientationPropertiesChanged(properties: String?)
    fun getCurrentAppOrientation(): String
    fun getCurrentPosition(): String?
    fun getDefaultPosition(): String?
    fun javaScriptCallback(handlerHash: String?, method: String?, value: String?)
}
