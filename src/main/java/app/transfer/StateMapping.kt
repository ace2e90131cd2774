/*
 * Dispatches a two-argument call to one of thirty behaviours chosen by variant, using target as
 * receiver or argument. Ten variants are composable bodies where p1 is the Composer and p2 the
 * changed bitmask: each either runs its content between optional trace markers or skips to the
 * group end. Four variants copy header names and values into a header target, two of them dropping
 * content headers first, and one checks a coroutine context element against a flow collector. The
 * rest cast and forward to a static helper with target first, so a wrong pairing of variant and
 * target fails at the cast.
 */
package app.transfer

import android.graphics.RectF
import android.view.View
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.AndroidParagraph
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt
import cache.CacheOwner
import com.android.billingclient.api.BillingResult
import com.solrivia.mobile.bannerads.BannerSplitBidController
import com.talnevia.billing.StoreProducts
import com.inmobi.media.d6
import com.inmobi.media.hb
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view.ABTestActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.TestModeConfigActivity
import flows.CheckedCollector
import headers.HeaderNames
import headers.HeadersBuilder
import headers.RequestData
import media.MediaChannel
import progress.MediaProgress
import request.RequestHeaders
import scopes.ScopeTask
import tasks.ChildLink
import tasks.JobKey
import tasks.PendingResult
import tasks.Task
import tasks.TaskSupport
import transport.HeaderSink
import verification.DigitsState
import verification.VerificationCodeInput
import java.io.File
import kotlin.coroutines.CoroutineContext

/**
 * variant is fixed per instance and read on every invoke; values 0 to 28 pick their own branch,
 * and every other value, negative ones included, falls to the verification-code branch. target is
 * untyped, so the type it must have depends on variant.
 */
class StateMapping(val target: Any?, val variant: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // The first argument is true unless the low two bits of changed are exactly 2, and
                // the second is the low bit; the composer uses them to decide whether the body
                // must run. For example changed = 6 gives 6 and 3 = 2, so false, and 6 and 1 = 0.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Start and end markers are guarded by the same tracing check so they stay
                    // paired; the key and label only identify this body in a trace.
                    if (isTraceInProgress()) {
                        traceEventStart(-984439148, changed, -1,
                            "com.elbeno.elvizo.presentation.screen.transfer.steps.ComposableSingletons\$FileSelectionStepKt.lambda\$-196607537.<anonymous>.<anonymous> (FileSelectionStep.kt:756)")
                    }
                    (target as FileSelectionStepScreen).Content(composer, 6)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Skipping moves past the whole group, so the output from the previous
                    // composition is kept instead of being rebuilt.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Same guard, tracing and skip pattern as variant 0, here rendering a
            // PermissionStepScreen target.
            1 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-2084368734, changed, -1,
                            "com.elbeno.elvizo.presentation.screen.transfer.steps.ComposableSingletons\$PermissionStepKt.lambda\$2143302173.<anonymous>.<anonymous> (PermissionStep.kt:776)")
                    }
                    (target as PermissionStepScreen).Content(composer, 6)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // As variant 0, rendering a TransferFailedStep.
            2 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(855157634, changed, -1,
                            "com.elbeno.elvizo.presentation.screen.transfer.steps.ComposableSingletons\$TransferFailedStepKt.lambda\$2047091709.<anonymous>.<anonymous> (TransferFailedStep.kt:312)")
                    }
                    (target as TransferFailedStep).Content(composer, 6)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // As variant 0, rendering a TransferMethodStepScreen, though its Content receives 0
            // rather than 6 as the changed flags.
            3 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-358255870, changed, -1,
                            "com.elbeno.elvizo.presentation.screen.transfer.steps.ComposableSingletons\$TransferMethodStepKt.lambda\$833678205.<anonymous>.<anonymous> (TransferMethodStep.kt:186)")
                    }
                    (target as TransferMethodStepScreen).Content(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // As variant 0, rendering a TutorialStepScreen.
            4 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1867932178, changed, -1,
                            "com.elbeno.elvizo.presentation.screen.transfer.steps.ComposableSingletons\$TutorialStepKt.lambda\$-392055063.<anonymous>.<anonymous> (TutorialStep.kt:129)")
                    }
                    (target as TutorialStepScreen).Content(composer, 6)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // As variant 0, rendering an UpgradeStepScreen.
            5 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1632288132, changed, -1,
                            "com.elbeno.elvizo.presentation.screen.transfer.steps.ComposableSingletons\$UpgradeStepKt.lambda\$-1706729929.<anonymous>.<anonymous> (UpgradeStep.kt:669)")
                    }
                    (target as UpgradeStepScreen).Content(composer, 6)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // As variant 0, rendering a UseCaseStep.
            6 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1724567674, changed, -1,
                            "com.elbeno.elvizo.presentation.screen.transfer.steps.ComposableSingletons\$UseCaseStepKt.lambda\$-1799009471.<anonymous>.<anonymous> (UseCaseStep.kt:228)")
                    }
                    (target as UseCaseStep).Content(composer, 6)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Renders a TextButton whose click handler is built from target, which must be a
            // MutableState.
            7 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(2006480062, changed, -1,
                            "com.elbeno.elvizo.presentation.screen.transfer.steps.TransferMethodStep.Content.<anonymous> (TransferMethodStep.kt:69)")
                    }
                    // The remembered slot holds Composer.Empty only on the first composition at
                    // this position; the StateAction is created then and stored, so later
                    // recompositions reuse the same handler object instead of allocating a new one
                    // each time.
                    var remembered = composer.rememberedValue()
                    if (remembered === Composer.Empty) {
                        remembered = StateAction(target as MutableState<*>, 14)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    // Only the click handler and the shared content lambda are supplied; the other
                    // parameters are passed as null or false.
                    TextButton(onClick, null, false, null, null, null, null, null, null,
                        TransferMethodStepSingletons.textButtonContent, composer, 805306374, 510)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            8 -> {
                // Receives one header at a time, as a name and a single value, and appends it to
                // the RequestHeaders target.
                val key = p1 as String
                val value = p2 as String
                val restricted = HeaderNames.restricted
                val result: Unit
                // Content-Length is not copied
                if (key == "Content-Length") {
                    result = Unit
                } else {
                    (target as RequestHeaders).append(key, value)
                    result = Unit
                }
                return result
            }
            9 -> {
                // Casts and forwards to d6.a with target first and returns its result unchanged;
                // variant 10 does the same with hb.a.
                return d6.a(target as d6, p1 as String, p2 as Map<Any?, Any?>)
            }
            10 -> {
                return hb.a(target as hb, p1 as String, p2 as Map<Any?, Any?>)
            }
            11 -> {
                val name = p1 as String
                // A name arrives with its whole list of values, which are handed over in one
                // appendAll call.
                val values = p2 as List<String>
                val restricted = HeaderNames.restricted
                val result: Unit
                // Content-Encoding and Content-Length are not copied
                if (!kotlin.text.C_2.n(name, "Content-Encoding", true) && !kotlin.text.C_2.n(name, "Content-Length", true)) {
                    val iterable: Iterable<String> = values
                    (target as HeadersBuilder).appendAll(name, iterable)
                    result = Unit
                } else {
                    result = Unit
                }
                return result
            }
            12 -> {
                // Unlike variants 8 and 11, no name is filtered: every key and its full value list
                // go into the request's headers.
                val key = p1 as String
                val values = p2 as List<String>
                (target as RequestData).headers.appendAll(key, values as Iterable<String>)
                return Unit
            }
            13 -> {
                // Variants 13 to 25 only cast their inputs and forward to a static helper, passing
                // target first and returning whatever it returns; no checks happen here beyond the
                // casts.
                return SnapshotStateObserver.b(target as SnapshotStateObserver, p1 as Set<Any>, p2 as Snapshot)
            }
            14 -> {
                return AndroidParagraph.a(target as TextInclusionStrategy, p1 as RectF, p2 as RectF)
            }
            15 -> {
                return SavedStateHandleSaverKt.b(target as Saver<Any?, Any>, p1 as SaverScope, p2 as MutableState<Any?>)
            }
            16 -> {
                return BannerSplitBidController.c(target as BannerSplitBidController, p1 as String,
                    p2 as BannerSplitBidController.ShowDescriptor)
            }
            17 -> {
                // p1 and p2 arrive in the order of a billing client response, a BillingResult
                // followed by a list.
                return StoreProducts.a(target as PendingResult, p1 as BillingResult, p2 as List<Any?>)
            }
            18 -> {
                // Variants 18 and 19 share the same argument shape, a MediaChannel and a
                // MediaProgress, and differ only in the helper class.
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.b.a(
                    target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.b,
                    p1 as MediaChannel, p2 as MediaProgress)
            }
            19 -> {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d_2.a(
                    target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d_2,
                    p1 as MediaChannel, p2 as MediaProgress)
            }
            20 -> {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b.a.a(
                    target as CacheOwner, p1 as File,
                    p2 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.c.d_2)
            }
            21 -> {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.a_2.b.a(
                    target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h,
                    p1 as Offset, p2 as Offset)
            }
            22 -> {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.b.a(
                    target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.b,
                    p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.f,
                    p2 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.f)
            }
            23 -> {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.j.a(
                    target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.k,
                    p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c,
                    p2 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c.a_4)
            }
            24 -> {
                // Activity helpers get the activity as their first argument; here it comes with an
                // Int and an ABGroupUI, and in variant 25 with a View and a Boolean.
                return ABTestActivity.a(target as ABTestActivity, p1 as Int, p2 as ABGroupUI)
            }
            25 -> {
                return TestModeConfigActivity.a(target as TestModeConfigActivity, p1 as View, p2 as Boolean)
            }
            26 -> {
                val name = p1 as String
                val values = p2 as List<String>
                // Appends every value under the name into the HeaderSink with no filtering, the
                // same shape as variant 12 but on a different target.
                val iterable: Iterable<String> = values
                (target as HeaderSink).appendAll(name, iterable)
                return Unit
            }
            27 -> {
                // Folding step over the emitting coroutine's context: p1 is the running count, p2
                // the next element, and the returned count feeds the next step.
                var count = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                // Looks up the collector's own element for the same key; this is null when the
                // collector's context has none.
                val collected = (target as CheckedCollector).context[key]
                // Emissions must come from the collecting coroutine or one of its scoped children
                if (key === JobKey.instance) {
                    // The emitting Task is walked up through ScopeTask parents until it reaches
                    // the expected Task, a non-ScopeTask, or a missing parent.
                    val expected = collected as Task?
                    var current = element as Task?
                    while (true) {
                        if (current == null) {
                            current = null
                            break
                        }
                        if (current === expected || current !is ScopeTask) {
                            break
                        }
                        // The parent link is read through the updater; a null link ends the walk
                        // with null.
                        val link = TaskSupport.parentLinkUpdater.get(current) as ChildLink?
                        if (link != null) {
                            current = link.parent
                            continue
                        }
                        current = null
                    }
                    // For example, an emitting ScopeTask whose parent is the expected Task ends on
                    // it and passes, while a Task from an unrelated job ends on itself and throws.
                    // When both are null the check also passes.
                    if (current !== expected) {
                        throw IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + current + ", expected child of " + expected
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                            .toString())
                    }
                    // A matching job counts only when the collector has one, so a context without
                    // any job adds nothing for this key.
                    if (expected != null) {
                        count++
                    }
                } else if (element !== collected) {
                    // Any other element that differs from the collector's sets the count to
                    // Int.MIN_VALUE, which stays negative after later increments; for example a
                    // mismatch followed by one match yields Int.MIN_VALUE + 1.
                    count = Int.MIN_VALUE
                } else {
                    // An identical element under the same key adds one; for example a context
                    // holding a matching job and a matching dispatcher folds to 2.
                    count++
                }
                return count
            }
            28 -> {
                // Runs target, a ComposableLambda, under the same guard and tracing as variant 0,
                // calling it with 6 as its changed flags.
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(2055154796, changed, -1,
                            "com.elbeno.elvizo.presentation.component.RadioButton.<anonymous> (RadioButton.kt:106)")
                    }
                    (target as ComposableLambda).invoke(composer, 6)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Reached by variant 29 and every other unmatched value; renders
                // VerificationCodeInput for the DigitsState target, passing null for the next two
                // parameters.
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(305019102, changed, -1,
                            "com.elbeno.elvizo.presentation.component.code.ComposableSingletons\$VerificationCodeInputKt.lambda\$1968229699.<anonymous>.<anonymous> (VerificationCodeInput.kt:149)")
                    }
                    VerificationCodeInput(target as DigitsState, null, null, composer, 0, 6)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
