/*
 * Plays a video from a URI on a bare SurfaceView, looping and starting on its own, with a black
 * overlay and a spinner until playback is reported ready. One ExoPlayer is built per URI, and the
 * surface view, the ready listener and the disposable effect are all tied to that player, so a new
 * URI rebuilds each of them. In preview mode, only a black box is drawn.
 */
package app.ui.components

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import android.view.SurfaceView
import androidx.compose.runtime.DisposableEffectScope
import app.log.AdLog

@Composable
fun VideoPlayerBackground(
    uri: Uri,
    modifier: Modifier,
) {
    val isPreview = LocalInspectionMode.current
    val context = LocalContext.current
    val isLoading = remember { mutableStateOf(true) }
    val hasError = remember { mutableStateOf(false) }

    if (isPreview) {
        Box(modifier = modifier.fillMaxSize().background(Color.Black))
    } else {
        // Setup failures do not throw out of composition: they set hasError, which keeps the
        // overlay up without a spinner, and they are logged.
        val exoPlayer =
            remember(uri) {
                // Reports player failures into the hasError state
                val handleError: (String) -> Unit = { hasError.value = true }
                ExoPlayer.Builder(context).build().apply {
                    try {
                        setMediaItem(MediaItem.fromUri(uri))
                        repeatMode = Player.REPEAT_MODE_ALL
                        playWhenReady = true
                        addListener(PlayerErrorListener(handleError))
                        prepare()
                    } catch (e: Exception) {
                        handleError(e.message ?: "Failed to prepare player")
                        AdLog.error(e, "ExoPlayer initialization error")
                    }
                }
            }

        val viewFactory =
            remember(exoPlayer) {
                { viewContext: android.content.Context ->
                    // A plain surface: the video has no controls.
                    SurfaceView(viewContext).also { exoPlayer.setVideoSurfaceView(it) }
                }
            }

        // AndroidView runs its factory only when the view is first created, so keying on the
        // player gives each new player a fresh SurfaceView.
        key(exoPlayer) { AndroidView(factory = viewFactory, modifier = modifier.fillMaxSize()) }

        // The overlay ignores the caller's modifier and fills its parent; after an error it stays
        // black with no spinner.
        if (isLoading.value || hasError.value) {
            Box(
                modifier = Modifier.fillMaxSize().background(Color.Black),
                contentAlignment = Alignment.Center,
            ) {
                if (isLoading.value && !hasError.value) {
                    CircularProgressIndicator(color = Color.White)
                }
            }
        }

        val lifecycleObserver =
            remember(exoPlayer) {
                { _: DisposableEffectScope ->
                    val listener = PlaybackReadyListener(isLoading)
                    exoPlayer.addListener(listener)
                    PlayerDisposable(exoPlayer, listener)
                }
            }

        DisposableEffect(uri, effect = lifecycleObserver)
    }
}
