/*
 * Runs one of two bodies as a three-argument function, chosen by type: type 0 hands index and
 * column arguments to AmbiguousColumnResolver, and any other value builds a settings option row in
 * Compose. In the row body, a Row holds a circular icon Box, a weighted text label, a 10 dp spacer
 * and trailing content that the caller supplies. Each layout node is started and ended on the same
 * composer in strict nesting order.
 */
package androidx.room

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.functions.Function3Type
import nodes.KeyHashUpdater
import theme.SettingsColors
import java.io.Serializable

/**
 * The fields change meaning with type: for 0, content must be a String array and iconUrl an
 * ArrayList. For any other value, content is the label String, iconUrl is a composable taking
 * (Composer, Int), and modifier is a drawable resource id. A mismatch fails with
 * ClassCastException inside invoke.
 */
class OptionCardContent(
    val content: Serializable?,
    val iconUrl: Any?,
    val modifier: Int,
    // Selects which of the two bodies below runs.
    val type: Int,
) : Function3Type {
    /**
     * For type 0, first and second are Int indexes and third is a List, and the resolver's result
     * is returned. Otherwise second is the Composer and third the changed flags, and Unit is
     * returned.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (type) {
            0 -> {
                val startIndex = first as Int
                val endIndex = second as Int
                val columns = third as List<*>
                @Suppress("UNCHECKED_CAST")
                return AmbiguousColumnResolver.b(
                    content as Array<String>,
                    iconUrl as ArrayList<*>,
                    modifier,
                    startIndex,
                    endIndex,
                    columns,
                )
            }

            else -> {
                val composer = second as Composer
                val changed = third as Int
                // When execution is refused, the else branch skips to the group end and keeps the
                // previous output.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // This trace start pairs with the traceEventEnd below, and both are guarded by
                    // the same check so that they stay balanced.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            755860875,
                            changed,
                            -1,
                            "com.example.app.presentation.component.settings.OptionGroupScopeImpl.OptionImpl.<anonymous>.<anonymous> (SettingsOptionContainer.kt:165)",
                        )
                    }
                    val companion: Modifier.Companion = Modifier
                    val rowModifier = companion.padding(14.dp, 8.dp)
                    val alignment = Alignment
                    val centerVertically = alignment.CenterVertically
                    // Children are laid out from the start edge and centered vertically.
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                    // The key hash is read before the node exists so that it can be compared with
                    // the remembered value further down.
                    val rowKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = composer.materializeModifier(rowModifier)
                    val node = ComposeUiNode
                    val rowConstructor = node.Constructor
                    // Without an applier no node can be emitted, so this stops with an error.
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    // A new node is created only on first insertion, and on recomposition the
                    // existing node is reused in the same slot.
                    if (composer.inserting) {
                        composer.createNode(rowConstructor)
                    } else {
                        composer.useNode()
                    }
                    val rowComposer: Composer = composer
                    val setRowKeyHash = androidx.compose.animation.b.t(node, rowComposer, rowPolicy, rowComposer, rowLocals)
                    // The key hash is written only for a new node or when it has changed.
                    if (rowComposer.inserting || rowComposer.rememberedValue() != rowKeyHash) {
                        KeyHashUpdater.update(setRowKeyHash, rowKeyHash, rowComposer, rowKeyHash)
                    }
                    Updater<ComposeUiNode>(rowComposer).set(rowMaterialized, node.SetModifier)
                    val rowScope = RowScopeInstance
                    // RoundedCornerShape(50) rounds 50 percent of each side, so the 40 dp square
                    // becomes a circle. Clipping before the background keeps the fill inside it,
                    // and the border uses the same shape.
                    val iconBoxModifier = companion.size(40.dp)
                        .clip(RoundedCornerShape(50))
                        .background(SettingsColors.iconBackground)
                        .border(1.dp, SettingsColors.iconBorder, RoundedCornerShape(50))
                    // The icon is centered, and incoming minimum constraints are not forced onto
                    // it.
                    val boxPolicy = maybeCachedBoxMeasurePolicy(alignment.Center, false)
                    val boxKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterialized = composer.materializeModifier(iconBoxModifier)
                    val boxConstructor = node.Constructor
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(boxConstructor)
                    } else {
                        composer.useNode()
                    }
                    val boxComposer: Composer = composer
                    val setBoxKeyHash = androidx.compose.animation.b.t(node, boxComposer, boxPolicy, boxComposer, boxLocals)
                    if (boxComposer.inserting || boxComposer.rememberedValue() != boxKeyHash) {
                        KeyHashUpdater.update(setBoxKeyHash, boxKeyHash, boxComposer, boxKeyHash)
                    }
                    Updater<ComposeUiNode>(boxComposer).set(boxMaterialized, node.SetModifier)
                    // A 24 dp icon centered in the 40 dp box leaves 8 dp on every side.
                    val iconModifier = companion.size(24.dp)
                    // The icon has a null content description.
                    ImageKt.Image(
                        PainterResources_androidKt.painterResource(this.modifier, composer, 0),
                        null,
                        iconModifier,
                        null,
                        null,
                        0.0f,
                        null,
                        composer,
                        432,
                        120,
                    )
                    // The box is ended here so that the calls that follow add siblings inside the
                    // Row and not children of the box.
                    composer.endNode()
                    // The Spacer at the end of the Row is sized from this value.
                    val spacing = 10f
                    org.koin.androidx.fragment.dsl.a_2.e(spacing, companion, composer, 6)
                    // Weight 1 gives the label all the leftover width, which pushes the trailing
                    // content to the end edge.
                    val textModifier = with(rowScope) { companion.weight(1.0f) }
                    val bodyMedium = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.`$stable`).bodyMedium
                    TextKt.Text__4IGK_g(
                        content as String,
                        textModifier,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        bodyMedium,
                        composer,
                        0,
                        0,
                        65532,
                    )
                    SpacerKt.Spacer(companion.size(Dp(spacing)), composer, 6)
                    // The trailing content is drawn last, after the spacer.
                    @Suppress("UNCHECKED_CAST")
                    (iconUrl as Function2<Any?, Any?, Any?>).invoke(composer, 0)
                    // This ends the Row, the second endNode matching the two startReusableNode
                    // calls.
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                // The composable body yields only Unit, and any output goes onto the composer.
                return Unit
            }
        }
    }
}
