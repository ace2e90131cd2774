package ads2

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.ui.focus.FocusRequester
import com.drabenex.xmediator.core.domain.native_.NativeComponent
import com.drabenex.xmediator.core.domain.native_.NativeLayout
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.weldedor.android.xmediator.core.api.XMediatorAds
import verification.DigitsState

/**
 * Shared function object: kind 0 builds the native ad container view for a context,
 * kind 1 handles a change of a single digit input field.
 */
class NativeAdViewFactory private constructor(
    private val kind: Int,
    private val index: Int,
    private val target: Any?,
    private val placement: Any?,
    private val payload: Any?,
) : (Any?) -> Any? {

    /**
     * Ad view mode: target is the placement id, placement is the tag, index is the layout resource
     * and payload maps components to view ids.
     */
    constructor(
        placementId: String,
        tag: String,
        layoutId: Int,
        componentMap: Map<NativeComponent, Int>,
    ) : this(0, layoutId, placementId, tag, componentMap)

    /**
     * Digit input mode: index is the field position, placement holds one focus requester per
     * field, and payload runs once the code is complete.
     */
    constructor(
        digits: DigitsState,
        fieldIndex: Int,
        focusRequesters: List<FocusRequester>,
        onComplete: () -> Unit,
    ) : this(1, fieldIndex, digits, focusRequesters, onComplete)

    override fun invoke(p1: Any?): Any? {
        if (kind == 0) {
            // Each call builds a new container and shows the ad into it, so every factory call
            // yields its own view.
            val layout = FrameLayout(p1 as Context)
            XMediatorAds.native.show(
                layout,
                target as String,
                NativeRenderConfiguration(
                    NativeLayout.LayoutResource(index, payload as Map<NativeComponent, Int>)
                ),
                placement as String
            )
            return layout
        }

        // Any kind other than 0 is handled as a digit change.
        val digit = p1 as String
        // Only a single digit (or clearing the field) is accepted
        if (digit.length <= 1 && digit.all { c -> c.isDigit() }) {
            val data = target as DigitsState
            val size = data.length
            // An index out of range skips the store, but the focus and completion checks below
            // still run.
            if (index >= 0 && index < size) {
                data.digitsState[index] = digit
            }
            // Move focus to the next field after a digit was entered
            if (digit.isNotEmpty() && index < size - 1) {
                (placement as List<FocusRequester>)[index + 1].requestFocus()
            }
            // All digits filled in
            if (data.code.length == size) {
                (payload as () -> Unit)()
            }
        }
        // The digit handler has no result, so it returns Unit.
        return Unit
    }
}
