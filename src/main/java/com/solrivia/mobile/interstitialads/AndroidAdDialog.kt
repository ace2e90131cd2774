/*
 * Loads web view scenes into interstitial views, keeps the results of the last accepted load, and
 * hands the successful views to InterstitialAdActivity for display. show has nothing to display
 * until load succeeds, and a later load, dismiss or destroy releases the views held from before.
 */
package com.solrivia.mobile.interstitialads

import android.content.Context

import com.solrivia.mobile.ads.AdView
import com.solrivia.mobile.ads.WebViewChannel
import com.solrivia.mobile.ads.scene.WebViewScene
import com.solrivia.mobile.js.ktx.toColor

internal class AndroidAdDialog(
  private val context: Context,
  private val webViewChannel: WebViewChannel,
) : AdDialog {

  /**
   * Results of the last load whose first scene succeeded; this list may also hold failures, which
   * show skips.
   */
  private var sceneResults = listOf<AdView.LoadResult>()

  private fun destroySceneViews() {
    destroyViews(sceneResults)
    sceneResults = listOf()
  }

  private fun destroyViews(results: List<AdView.LoadResult>) {
    results.filterIsInstance<AdView.LoadSuccess>().forEach {
      // runCatching stops one failing destroy from skipping the remaining views.
      runCatching { it.view.destroy() }
    }
  }

  override fun destroy() {
    destroySceneViews()
  }

  override fun dismiss() {
    InterstitialAdActivity.dismiss()
    destroySceneViews()
  }

  override suspend fun load(loadProps: AdDialog.LoadProps, events: AdDialog.Events): AdDialog.LoadResult {
    // This list stays empty when scenes is null or holds no WebViewScene, which ends in the
    // "scenes is empty" failure.
    var results: List<AdView.LoadResult> = listOf()
    loadProps.scenes?.let { scenes ->
      // Each web view scene is created and loaded in turn; the index counts web view scenes only.
      results = scenes.filterIsInstance<WebViewScene>().mapIndexed { index, scene ->
        val interstitialView = InterstitialView(context, scene, this@AndroidAdDialog.webViewChannel).apply {
          onClick = { events.onClick?.invoke(index, it) }
          onWebViewClick = { events.onWebViewClick?.invoke(index, it) }
          onSwitchScene = this@AndroidAdDialog::switchScene
        }
        val result = interstitialView.load()
        // A failure is reported for its scene, but loading goes on with the next scene.
        if (result is AdView.LoadFailure) events.onError?.invoke(index, result.error)
        result
      }
    }

    return if (results.isNotEmpty()) {
      // Only the first scene decides the outcome. If scene 0 fails and scene 1 succeeds, the load
      // fails and both views are destroyed.
      when (val first = results.first()) {
        is AdView.LoadSuccess -> {
          // The previous load's views are released before the new results replace them.
          destroySceneViews()
          sceneResults = results
          AdDialog.LoadSuccess
        }
        is AdView.LoadFailure -> {
          // This load's views are released first, then the previous load's, so a failed load also
          // discards an earlier successful one.
          destroyViews(results)
          destroySceneViews()
          AdDialog.LoadFailure(first.error)
        }
      }
    } else {
      destroySceneViews()
      AdDialog.LoadFailure("scenes is empty")
    }
  }

  override fun show(props: AdDialog.ShowProps, events: AdDialog.ShowEvents) {
    if (sceneResults.isEmpty()) {
      events.onError?.invoke("nothing loaded")
      return
    }
    val views = sceneResults.filterIsInstance<AdView.LoadSuccess>().map { it.view }
    if (views.isEmpty()) {
      events.onError?.invoke("nothing loaded")
      return
    }

    InterstitialAdActivity.start(context, views, InterstitialAdActivity.Props(
      preventSystemClose = props.preventSystemClose,
      backgroundColor = props.backgroundColor?.toColor(),
      events = events
    ))
  }

  override fun switchScene(scene: Int) {
    InterstitialAdActivity.switchScene(scene)
  }
}
