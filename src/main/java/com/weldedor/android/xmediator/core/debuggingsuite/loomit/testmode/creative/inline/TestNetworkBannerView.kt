/*
 * Acts as a test banner creative: it sizes itself from a BannerSize converted from dp to pixels
 * and inflates the layout matching that size. A StateFlow reports Shown only while the view is
 * attached, shown and in a focused window, and is updated from each of those callbacks.
 * refreshVisuals sets a background color and restarts a looping figure-eight animation of the
 * logo. Detaching stops the animation and nothing restarts it automatically.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.weldedor.android.xmediator.core.internal.ViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.math.cos
import kotlin.math.sin

internal class TestNetworkBannerView @JvmOverloads constructor(
    context: Context,
    bannerSize: BannerSize,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Null whenever no animation is running; stopAnimation resets it.
     */
    var animator: ValueAnimator? = null

    private var attached = false
    /**
     * Starts true because no focus callback may arrive before the first attach.
     */
    private var windowFocused = true
    private val visibilityState = MutableStateFlow(ViewState.Hidden)
    val beingShownFlow: StateFlow<ViewState> = visibilityState.asStateFlow()

    private fun updateBeingShown() {
        // All three conditions must hold; losing any of them emits Hidden.
        val shown = if (attached && isShown && windowFocused) ViewState.Shown else ViewState.Hidden
        visibilityState.value = shown
    }

    init {
        // Base layout: logical width/height converted to pixels.
        val widthPx = (bannerSize.width * resources.displayMetrics.density).toInt()
        // A 50-unit height at density 2.0 gives 100px.
        val heightPx = (bannerSize.height * resources.displayMetrics.density).toInt()

        minimumWidth = widthPx
        minimumHeight = heightPx

        layoutParams = LayoutParams(widthPx, heightPx)

        val inflater = LayoutInflater.from(context)
        val layoutRes = when (bannerSize) {
            BannerSize.Phone -> R.layout.com_weldedor_layout_test_banner_phone_view

            BannerSize.Tablet -> R.layout.com_weldedor_layout_test_banner_tablet_view

            BannerSize.Mrec -> R.layout.com_weldedor_layout_test_banner_mrec_view

            is BannerSize.Adaptive -> R.layout.com_weldedor_layout_test_banner_adaptive_view
        }
        // attachToRoot is true, so the inflated children become children of this view.
        inflater.inflate(layoutRes, this, true)
    }

    fun refreshVisuals(colorRes: Int) {
        setColor(colorRes)
        // Stopping first keeps only one animator driving the logo.
        stopAnimation()
        startAnimation()
    }

    fun setColor(colorRes: Int) {
        setBackgroundResource(colorRes)
    }

    fun startAnimation() {
        // Without the logo view no animator is created.
        val logo: ImageView = findViewById(R.id.com_weldedor_banner_logo) ?: return

        animator = ValueAnimator.ofFloat(0f, (2 * Math.PI).toFloat()).apply {
            duration = 4000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { anim ->
                val value = anim.animatedValue as Float
                val range = 12f
                // x is 12·sin t and y is 12·sin t·cos t, which equals 6·sin 2t, tracing a figure
                // eight every 4 seconds; at t = π/2 the logo sits at x = 12, y = 0.
                logo.translationX = sin(value.toDouble()).toFloat() * range
                logo.translationY = range * sin(value.toDouble()).toFloat() * cos(value.toDouble()).toFloat()
            }
        }
        animator?.start()
    }

    fun stopAnimation() {
        animator?.cancel()
        animator?.removeAllUpdateListeners()
        animator = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        updateBeingShown()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        updateBeingShown()
        // Animation is stopped on detach; reattaching does not restart it until startAnimation or
        // refreshVisuals is called.
        stopAnimation()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateBeingShown()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        windowFocused = hasWindowFocus
        updateBeingShown()
    }
}
