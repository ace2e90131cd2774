package com.weldedor.android.xmediator.core.debuggingsuite.shared.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.ImageDownloader
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.imageDownloader
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A View to render images downloaded from remote urls.
 *
 * Programmatically:
 *
 * ```
 *
 *     val remoteView = RemoteImageView(this)
 *     remoteView.setImageUrl("https://example.com/rocket.png")
 *
 * ```
 */
class RemoteImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ImageView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Jobs run on the main dispatcher; the scope is never cancelled, only individual jobs.
     */
    private val scope = CoroutineScope(LazyDependencies().mainLazy.value)
    private val imageDownloader: ImageDownloader = XMediatorComponents.imageDownloader
    private var pendingJob: Job? = null

    init {
        addOnAttachStateChangeListener(
            object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}

                override fun onViewDetachedFromWindow(v: View) {
                    // Detaching cancels the download so a finished request cannot update a view no
                    // longer on screen.
                    cancelPendingJobs()
                }
            }
        )
    }

    fun setImageUrl(imageUrl: String) {
        // Cancelling the previous job first stops a slower, older download from overwriting the
        // newer image.
        pendingJob?.cancel()
        pendingJob = null
        // Clearing the drawable keeps a recycled view from showing the previous image while the
        // new one loads.
        this.setImageDrawable(null)
        val job = scope.launch {
            imageDownloader
                .getImage(imageUrl)
                .collect { bitmap ->
                    if (bitmap != null) {
                        // The flow may emit more than once; each emission replaces the image.
                        this@RemoteImageView.setImageBitmap(bitmap)
                    } else {
                        // A null bitmap shows the not-supported placeholder instead of leaving the
                        // view empty.
                        this@RemoteImageView.setImageResource(R.drawable.com_weldedor_drawable_baseline_image_not_supported)
                    }
                }
        }
        pendingJob = job
    }

    /**
     * When you want to manually reclaim resources, you should call it from the view holder when the
     * view is being recycled.
     */
    fun onViewRecycled() {
        pendingJob?.cancel()
        pendingJob = null
    }

    private fun cancelPendingJobs() {
        pendingJob?.cancel()
        pendingJob = null
    }
}
