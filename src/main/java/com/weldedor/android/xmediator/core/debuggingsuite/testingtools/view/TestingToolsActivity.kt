/*
 * Shows a screen with one button for each available testing tool. onCreate first checks that the
 * SDK is initialized. It then builds a TestingToolsViewModel, which loads the tool list, and
 * starts a coroutine that redraws the buttons each time the list is emitted. Tapping a button
 * opens that tool and closes this screen. The scope and view model created here are released in
 * onDestroy.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action.GetAvailableTools
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toPx
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.testingToolsService

internal class TestingToolsActivity : Activity() {
    companion object {
        fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating TestingToolsActivity..." }
            context.startActivity(Intent(context, TestingToolsActivity::class.java))
        }
    }

    /**
     * All three stay null when onCreate returns early, so the safe calls in onDestroy do nothing
     * in that case.
     */
    private var viewModel: TestingToolsViewModel? = null
    private var scope: CoroutineScope? = null
    private var binding: TestingToolsActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the check fails, the helper has already called finish, and returning here skips
        // building the layout, the view model and the scope.
        if (!checkSdkInitializedOrFinish()) {
            return
        }
        setContentView(R.layout.com_weldedor_layout_activity_testing_tools)
        viewModel = TestingToolsViewModel(
            getAvailableTools = GetAvailableTools(
                testingToolsService = XMediatorComponents.testingToolsService
            ),
        )
        // This activity owns the scope. Collecting a StateFlow never completes on its own, so
        // cancelling the scope in onDestroy is what ends the loop below.
        scope = CoroutineScope(LazyDependencies().mainLazy.value)
        binding = TestingToolsActivityBinding.bind(this)
        scope?.launch {
            // Each emission replaces the whole set of buttons: the container is cleared before any
            // are added, so buttons never pile up. The first value collected is the list loaded in
            // the view model's init.
            viewModel?.testingTools?.collect { tools ->
                binding?.toolsContainer?.removeAllViews()
                // The ContextThemeWrapper with defStyleAttr 0 makes each button take its look from
                // DebuggingSuiteTheme_Button.
                tools.forEach { tool ->
                    val button = Button(
                        ContextThemeWrapper(
                            this@TestingToolsActivity,
                            R.style.DebuggingSuiteTheme_Button,
                        ),
                        null,
                        0,
                    ).apply {
                        // Full width and wrapped height, with a 16 dp bottom gap turned into
                        // pixels, e.g. 32 px at density 2.0.
                        layoutParams =
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply { bottomMargin = 16.toPx() }
                        textAlignment = View.TEXT_ALIGNMENT_CENTER
                        isAllCaps = true
                        setText(tool.displayNameResource)
                        setOnClickListener {
                            // Once the tool is handed this activity, finish closes the list.
                            tool.open(this@TestingToolsActivity)
                            finish()
                        }
                    }
                    binding?.toolsContainer?.addView(button)
                }
            }
        }
    }

    override fun onDestroy() {
        viewModel?.onCleared()
        scope?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume and passes only the title, so the other styling options keep
        // their defaults.
        configureActionBar(
            titleResourceId = R.string.com_weldedor_string_testing_tools,
        )
    }

    /**
     * The private constructor means instances come only from bind, which must run after
     * setContentView so that findViewById finds the container.
     */
    private class TestingToolsActivityBinding private constructor(
        val toolsContainer: LinearLayout,
    ) {
        companion object {
            fun bind(activity: TestingToolsActivity): TestingToolsActivityBinding {
                return TestingToolsActivityBinding(
                    toolsContainer = activity.findViewById(R.id.toolsContainer),
                )
            }
        }
    }
}
