/*
 * Serves a fixed test native ad: loading is handed to a TestBannerBehavior whose success callback
 * marks the adapter ready and notifies loadListener, and render then fills each slot present on
 * the NativeView with fixed text, drawables or built views. Each slot it fills is recorded as a
 * NativeComponent, and the set is returned with the root in a NativeAdapterView. Render also adds
 * a help icon whose click posts a diagnostics dialog for the same NativeView. It registers a
 * one-shot layout listener that reports show and impression to showListener. destroy drops the
 * behavior and listeners, so load becomes a no-op and render fails.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.native_.NativeAdapterView
import com.drabenex.xmediator.core.domain.native_.NativeComponent
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestLoadParams
import java.util.concurrent.atomic.AtomicInteger

internal class TestNativeAdapter(
    loadParams: TestLoadParams,
    applicationContext: Context,
) : NativeAdapter {

    companion object {
        /**
         * Lives in the companion, so the rotation cycle is shared by every adapter instance rather
         * than restarting per ad.
         */
        private val rotationAngles = listOf(0f, 90f, 180f, 270f)
        private val rotationIndex = AtomicInteger(0)

        // Returns the current angle and atomically advances to the next one
        internal fun nextRotation(): Float {
            // compareAndSet retries if another thread moved the index between get and set, so each
            // caller gets a distinct step; from index 3 it stores 0 and returns 270f.
            while (true) {
                val current = rotationIndex.get()
                val next = (current + 1) % rotationAngles.size
                if (rotationIndex.compareAndSet(current, next)) {
                    return rotationAngles[current]
                }
            }
        }
    }

    /**
     * Nullable so destroy can release it. The success callback sets ready before calling onLoaded,
     * so a listener that checks isReady from inside onLoaded already sees true.
     */
    private var bannerBehavior: TestBannerBehavior? = TestBannerBehavior(
        loadParams,
        {
            ready = true
            loadListener?.onLoaded(AdapterLoadInfo(subNetwork = "sub_network_test"))
        },
        { loadError: AdapterLoadError ->
            loadListener?.onFailedToLoad(loadError)
        }
    )

    private val applicationContext = applicationContext
    private var ready = false
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    override fun load() {
        bannerBehavior?.load()
    }

    override fun isReady(): Boolean = ready

    override suspend fun render(
        view: NativeView,
        payload: String?
    ): Either<AdapterShowError, NativeAdapterView> {
        // Render is only allowed after a successful load callback and before destroy.
        if (!ready) {
            return AdapterShowError.ShowFailed(errorName = "Not ready").error()
        }

        // Consumes the load: a second render without a fresh successful load returns the "Not
        // ready" error.
        ready = false

        // Holds only the components whose slot existed on this view, so the result tells the
        // caller which parts were actually filled.
        val components = mutableSetOf<NativeComponent>()

        with(view) {
            title?.let {
                it.text = applicationContext.getString(R.string.com_weldedor_test_native_ad_title)
                components += NativeComponent.TITLE_LABEL
            }

            body?.let {
                it.text = applicationContext.getString(R.string.com_weldedor_test_native_ad_body_text)
                components += NativeComponent.BODY_LABEL
            }

            callToAction?.let {
                it.text = applicationContext.getString(R.string.com_weldedor_test_native_learn_more)
                // Clicks are forwarded only from the call-to-action view.
                it.setOnClickListener { showListener?.onClicked() }
                components += NativeComponent.CALL_TO_ACTION_BUTTON
            }

            icon?.let {
                it.setImageResource(R.drawable.com_weldedor_drawable_vector_native_icon)
                it.scaleType = ImageView.ScaleType.FIT_CENTER
                // Successive rendered icons turn through 0, 90, 180 and 270 degrees, then wrap
                // back to 0.
                it.rotation = nextRotation()
                components += NativeComponent.ICON_IMAGE_VIEW
            }

            adBadge?.let {
                (it as? TextView)?.text = applicationContext.getString(R.string.com_weldedor_test_mode_ad)
                components += NativeComponent.AD_BADGE
            }

            // Builds a frame filling the media container, with a logo stacked above bold white
            // text, centered as a group.
            media?.let { mediaContainer ->
                val ctx = mediaContainer.context

                val frame = FrameLayout(ctx).apply {
                    // The background is a color resource taken from TestBannerAdapter.nextColor().
                    setBackgroundResource(TestBannerAdapter.nextColor())
                    clipChildren = true
                }

                // Create logo
                val logoView = ImageView(ctx).apply {
                    setImageResource(R.drawable.com_weldedor_drawable_loomit_logo_by_x3m)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }

                // Create text
                val textView = TextView(ctx).apply {
                    val testModeText = ctx.getString(R.string.com_weldedor_test_mode_test_ad)
                    text = testModeText
                    textSize = 18f
                    setTypeface(null, Typeface.BOLD)
                    setTextColor(Color.WHITE)
                    gravity = Gravity.CENTER
                }

                // Vertical LinearLayout to stack logo and text
                val content = LinearLayout(ctx).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER

                    // Add logo
                    addView(logoView, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ))

                    // Add spacing
                    val spacingDp = 8
                    // Converts the gap to pixels; at density 2.0, 8dp gives 16px.
                    val spacingPx = (spacingDp * ctx.resources.displayMetrics.density).toInt()
                    addView(textView, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = spacingPx
                    })
                }

                // Add content to frame
                frame.addView(content, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                ))

                // Add frame to media container
                mediaContainer.addView(frame, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ))

                components += NativeComponent.MEDIA_VIEW
            }

            advertiser?.let {
                it.text = "Loomit"
                components += NativeComponent.ADVERTISER_LABEL
            }

            store?.let {
                it.text = "Acme"
                components += NativeComponent.STORE_LABEL
            }

            price?.let {
                it.text = "9.99"
                components += NativeComponent.PRICE_LABEL
            }

            starRating?.let { container ->
                val ctx = container.context
                // The rating is fixed; coerceIn keeps any value it is changed to within 0 to 5
                // stars.
                val rating: Double = 4.0.coerceIn(0.0, 5.0)

                val maxStars = 5
                val filled = rating.toInt()
                // With 4.0, filled is 4 and hasHalf is false, giving four filled stars and one
                // empty; 3.5 would give three filled, one half and one empty.
                val hasHalf = (rating - filled) >= 0.5

                // Container for stars: aligned to the start
                val starsContainer = LinearLayout(ctx).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                }

                for (i in 0 until maxStars) {
                    val symbol = when {
                        i < filled -> "★"
                        i == filled && hasHalf -> "⯨"
                        else -> "☆"
                    }

                    val starView = TextView(ctx).apply {
                        text = symbol
                        setTextColor(Color.parseColor("#FFC107"))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    }

                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Only stars after the first get a 2dp left gap, so the row starts flush
                        // with the container.
                        if (i > 0) {
                            // Small spacing between stars
                            leftMargin = (2 * ctx.resources.displayMetrics.density).toInt()
                        }
                    }

                    starsContainer.addView(starView, params)
                }

                // Use FrameLayout's LayoutParams (not LinearLayout.LayoutParams)
                container.addView(
                    starsContainer,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )

                components += NativeComponent.STAR_RATING_VIEW
            }

            // Create help (question mark) icon
            val helpIcon = this.createHelpIcon()

            // Add the icon to the top-right corner of the root
            val root = view.root
            // Size and margin are derived from the root's own context density.
            val rootContext = root.context

            // Get density for dp to px conversion
            val density = rootContext.resources.displayMetrics.density
            // At density 3.0 the icon is 72px square with a 36px margin.
            val sizePx = (24 * density).toInt() // 24dp size
            val marginPx = (12 * density).toInt() // 12dp margin

            // Add to root ViewGroup with positioning
            when (root) {
                is ViewGroup -> {
                    // For FrameLayout, use gravity-based positioning
                    if (root is FrameLayout) {
                        // A FrameLayout root can place the icon directly with TOP|END gravity plus
                        // margins, so no layout listener is needed.
                        root.addView(
                            helpIcon,
                            FrameLayout.LayoutParams(
                                sizePx,
                                sizePx,
                                Gravity.TOP or Gravity.END
                            ).apply {
                                topMargin = marginPx
                                rightMargin = marginPx
                            }
                        )
                    } else {
                        // Other ViewGroups have no gravity placement, so the icon is added with
                        // plain size params and moved by translation after layout; clipping is
                        // turned off so the root does not cut its children off while they are
                        // translated.
                        root.clipChildren = false

                        root.addView(
                            helpIcon,
                            ViewGroup.LayoutParams(sizePx, sizePx)
                        )

                        // Set translation to position it in top-right corner
                        helpIcon.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                // Skips passes before both views have a measured width; the
                                // listener stays registered until a pass where both are laid out.
                                if (helpIcon.width > 0 && root.width > 0) {
                                    // Get root's position in the window
                                    val rootLocation = IntArray(2)
                                    root.getLocationInWindow(rootLocation)

                                    val iconLocation = IntArray(2)
                                    helpIcon.getLocationInWindow(iconLocation)

                                    // Calculate target position (top-right corner)
                                    val targetRootRightEdge = rootLocation[0] + root.width
                                    val targetRootTop = rootLocation[1] + marginPx

                                    // Calculate absolute position needed
                                    val targetIconLeft = targetRootRightEdge - marginPx - helpIcon.width
                                    val targetIconTop = targetRootTop

                                    // Set translation to reach target position
                                    helpIcon.translationX = helpIcon.translationX + (targetIconLeft - iconLocation[0])
                                    helpIcon.translationY = helpIcon.translationY + (targetIconTop - iconLocation[1])

                                    // Removed after the first positioned pass, so later layouts do
                                    // not shift the icon again.
                                    helpIcon.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                }
                            }
                        })
                    }
                }
            }

            components += NativeComponent.OPTIONS_VIEW
        }

        view.root.let {
            // Fires on the root's next global layout after render, treating that pass as the
            // moment the ad is shown.
            it.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Unregisters before notifying, so onShowed and onNetworkImpression are
                    // reported once per render even if layout repeats.
                    it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    showListener?.onShowed()
                    showListener?.onNetworkImpression()
                }
            })
        }

        return (NativeAdapterView(view.root, components)).success()
    }

    /**
     * After this, load() does nothing because bannerBehavior is null, and render fails because
     * ready is false.
     */
    override fun destroy() {
        bannerBehavior?.destroy()
        bannerBehavior = null
        ready = false
        loadListener = null
        showListener = null
    }

    /**
     * Written as a NativeView extension so the click handler can hand the whole NativeView to the
     * diagnostics report.
     */
    private fun NativeView.createHelpIcon(): ImageView {
        val helpIcon = ImageView(root.context)
        with(helpIcon) {
            // Question mark glyph
            setImageResource(R.drawable.com_weldedor_drawable_question_mark)
            scaleType = ImageView.ScaleType.FIT_CENTER

            // Blue background
            val background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.parseColor("#007AFF"))
            }
            this.background = background

            // No padding around the question mark
            setPadding(0, 0, 0, 0)

            // Reset size constraints
            adjustViewBounds = false
            cropToPadding = false
            minimumWidth = 0
            minimumHeight = 0

            // Make it clickable
            isClickable = true
            // this@createHelpIcon is the NativeView, not the ImageView.
            setOnClickListener { onHelpIconClicked(this@createHelpIcon, it) }
        }
        return helpIcon
    }

    private fun onHelpIconClicked(nativeView: NativeView, clickedView: View) {
        showDiagnosticsDeferred(nativeView)
    }

    private fun showDiagnosticsDeferred(nativeView: NativeView) {
        // Posting to the root's message queue lets the current click dispatch finish before the
        // dialog opens.
        nativeView.root.post { showDiagnostics(nativeView) }
    }

    private fun showDiagnostics(nativeView: NativeView) {
        // The report is built from the NativeView at click time, after render has filled it.
        val report = NativeIntegrationReport(nativeView)
        NativeDiagnosticsDialog.show(nativeView.root.context, report)
    }
}
