/*
 * Sealed serializable base for scenes; each subclass supplies its type, which may be null.
 */
package com.solrivia.mobile.ads.scene

import kotlinx.serialization.Serializable

@Serializable
sealed class Scene {
    abstract val type: SceneType?

    companion object
}
