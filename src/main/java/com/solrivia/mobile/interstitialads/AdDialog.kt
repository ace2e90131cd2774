/*
 * Declares the contract for an interstitial ad dialog. A suspending load takes optional scenes and
 * reports success or an error message, then show, switchScene and dismiss drive the dialog, with
 * callbacks passed as nullable lambdas.
 */
package com.solrivia.mobile.interstitialads

import com.solrivia.mobile.ads.scene.Color
import com.solrivia.mobile.ads.scene.Scene
import kotlinx.serialization.Serializable

interface AdDialog {
    @Serializable
    data class LoadProps(val scenes: List<Scene>? = null)
    /**
     * Sealed, so a when over the two subtypes below can be exhaustive.
     */
    sealed class LoadResult
    object LoadSuccess : LoadResult()
    data class LoadFailure(val error: String) : LoadResult()

    @Serializable
    data class ShowProps(val preventSystemClose: Boolean? = true, val backgroundColor: Color? = null)
    data class ShowEvents(val onDialogClose: (() -> Unit)? = null, val onDisplayed: (() -> Unit)? = null, val onError: ((String) -> Unit)? = null)

    data class Events(
        val onClick: ((id: Int, actionId: Int) -> Unit)? = null,
        val onWebViewClick: ((id: Int, url: String) -> Unit)? = null,
        val onError: ((id: Int, status: String) -> Unit)? = null,
    )

    suspend fun load(loadProps: LoadProps, events: Events): LoadResult
    fun switchScene(scene: Int)
    fun show(props: ShowProps, events: ShowEvents)
    fun dismiss()
    /**
     * Empty default body, so implementers need not override it.
     */
    fun destroy() {}
}
