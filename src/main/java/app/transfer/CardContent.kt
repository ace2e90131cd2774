/*
 * Renders one of two Compose layouts inside a column scope, chosen by kind. Kind 0 builds a
 * padded, centered column with a title, a centered body text, a full-width confirm Button and a
 * full-width dismiss TextButton. Any other kind builds a padded column with a heading, a centered
 * caption, a divider and a row of two weighted icon buttons. In both layouts onConfirm drives the
 * first button and onDismiss drives the second. Each layout node follows the same order: check the
 * applier, start a reusable node, create or reuse it, set the key hash and modifier, emit the
 * children, then close the node with endNode.
 */
package app.transfer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.DividerKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.functions.Function3Type
import app.paging.ComposableLambdas
import app.ui.modifier.DiagonalLabelModifier
import app.ui.modifier.ModifierExtensionsKt
import app.ui.components.ButtonsKt
import app.ui.theme.AppColors
import compose.NodeUpdater

/**
 * kind is fixed at construction, so a given instance always renders the same branch; any value
 * other than 0 selects the icon-button layout.
 */
class CardContent(
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit,
    private val kind: Int
) : Function3Type<ColumnScope, Composer, Int, Unit> {

    /**
     * scope is never read. changed holds the caller's change flags and is used only by
     * shouldExecute and the trace event.
     */
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // When shouldExecute returns false, nothing is emitted and skipToGroupEnd in the
                // else keeps the composition aligned with the previous pass.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Start and end trace calls sit under the same isTraceInProgress check, so
                        // an event opened here is closed only after endNode.
                        ComposerKt.traceEventStart(
                            1062000643,
                            changed,
                            -1,
                            "com.elbeno.elvizo.presentation.screen.transfer.steps.CancelTransferDialog.<anonymous>.<anonymous> (CancelTransferDialog.kt:38)"
                        )
                    }
                    val modifierCompanion = Modifier.Companion
                    // The 24 value does two jobs: it is the column's padding in dp, and the same
                    // value is passed again to the call after the body text.
                    val padding = 24f
                    val paddedModifier = PaddingKt.padding_3ABfNKs(modifierCompanion, Dp.constructor_impl(padding))
                    val centerHorizontally = Alignment.CenterHorizontally
                    // Children are stacked from the top and centered horizontally, so both texts
                    // and both buttons line up on the column's center.
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, centerHorizontally, composer, 48)
                    // The composite key hash is folded from Long to Int so that it can be compared
                    // with the Int remembered for the node below.
                    val hashCode = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val modifier = ComposedModifierKt.materializeModifier(composer, paddedModifier)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = nodeCompanion.Constructor
                    // A node can be emitted only when the composer has an applier, so
                    // invalidApplier is reached before startReusableNode in that case.
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // This startReusableNode must be matched by the endNode after the dismiss
                    // button. Everything emitted in between becomes a child of this column.
                    composer.startReusableNode()
                    // On first composition the node is created from the constructor. On
                    // recomposition the existing node is reused and only updated.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val nodeComposer = Updater.constructor_impl(composer)
                    // This call gets the measure policy and the composition locals, and its result
                    // feeds the key-hash update below.
                    val setCompositeKeyHash = androidx.compose.animation.b.t(
                        nodeCompanion,
                        nodeComposer,
                        columnMeasurePolicy,
                        nodeComposer,
                        currentCompositionLocalMap
                    )
                    // The key hash is written only on insertion or when it differs from the stored
                    // value, so a recomposition with an unchanged hash skips the write.
                    if (nodeComposer.inserting || nodeComposer.rememberedValue() != hashCode) {
                        NodeUpdater.setCompositeKeyHash(setCompositeKeyHash, hashCode, nodeComposer, hashCode)
                    }
                    // The modifier was materialized against this composer, so any composed
                    // elements in the padded chain are resolved before being set on the node.
                    Updater.set_impl(nodeComposer, modifier, nodeCompanion.SetModifier)
                    val s = StringResources_androidKt.stringResource(2131951719, composer, 0)
                    val themeStable = MaterialTheme.`$stable`
                    val typography = MaterialTheme.getTypography(composer, themeStable).titleLarge
                    val textAlign = TextAlign.box_impl(TextAlign.Companion.getCenter_e0LSkKk())
                    // The title uses titleLarge and centered alignment. Only the text, alignment
                    // and style are passed, and every other parameter keeps its default.
                    TextKt.Text__4IGK_g(
                        s, null, 0L, 0L, null, null, null, 0L, null, textAlign, 0L, 0, false, 0, 0,
                        null, typography, composer, 0, 0, 65022
                    )
                    org.koin.androidx.fragment.dsl.a_2.k(12f, modifierCompanion, composer, 6)
                    val s2 = StringResources_androidKt.stringResource(2131951718, composer, 0)
                    val bodyMedium = MaterialTheme.getTypography(composer, themeStable).bodyMedium
                    // The body differs from the title by its TextSecondary color and bodyMedium
                    // style. Both texts are centered so that wrapped lines stay balanced under the
                    // title.
                    TextKt.Text__4IGK_g(
                        s2, null, AppColors.TextSecondary, 0L, null, null, null, 0L, null,
                        TextAlign.box_impl(TextAlign.Companion.getCenter_e0LSkKk()), 0L, 0, false, 0, 0, null,
                        bodyMedium, composer, 384, 0, 65018
                    )
                    // The same 24 value used for the column padding is passed here.
                    org.koin.androidx.fragment.dsl.a_2.k(padding, modifierCompanion, composer, 6)
                    // fillMaxWidth with the default fraction makes the button span the whole width
                    // left inside the 24 dp padding.
                    val fillMaxWidth = SizeKt.`fillMaxWidth$default`(modifierCompanion, 0.0f, 1, null)
                    val cornerRadius = 8f
                    // This sets an 8 dp corner radius. The same 8 is later passed to the call
                    // between the two buttons.
                    val roundedCornerShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(cornerRadius))
                    val buttonDefaults = ButtonDefaults
                    val primary = AppColors.Primary
                    val onSurface = AppColors.OnSurface
                    val defaultsStable = ButtonDefaults.`$stable` shl 12
                    // Mask 12 leaves the two disabled colors at their defaults, so an enabled
                    // button has a Primary container and OnSurface content.
                    val buttonColors = buttonDefaults.buttonColors_ro_MJ88(
                        primary,
                        onSurface,
                        0L,
                        0L,
                        composer,
                        defaultsStable or 0x36,
                        12
                    )
                    // A click calls onConfirm directly, with no remembered wrapper. The label
                    // comes from the shared confirmButtonContent lambda.
                    ButtonKt.Button(
                        onConfirm,
                        fillMaxWidth,
                        false,
                        roundedCornerShape,
                        buttonColors,
                        null,
                        null,
                        null,
                        null,
                        PreviewComposableSingletons.confirmButtonContent,
                        composer,
                        805306416,
                        484
                    )
                    org.koin.androidx.fragment.dsl.a_2.k(cornerRadius, modifierCompanion, composer, 6)
                    val fillMaxWidth2 = SizeKt.`fillMaxWidth$default`(modifierCompanion, 0.0f, 1, null)
                    // Mask 13 defaults every color except the second, so only the content color is
                    // set, to Primary, and the container stays the default.
                    val textButtonColors = buttonDefaults.textButtonColors_ro_MJ88(
                        0L,
                        primary,
                        0L,
                        0L,
                        composer,
                        defaultsStable or 0x30,
                        13
                    )
                    // The dismiss action is full width with the default shape and calls onDismiss
                    // directly. Its label is the shared dismissButtonContent lambda.
                    ButtonKt.TextButton(
                        onDismiss,
                        fillMaxWidth2,
                        false,
                        null,
                        textButtonColors,
                        null,
                        null,
                        null,
                        null,
                        PreviewComposableSingletons.dismissButtonContent,
                        composer,
                        805306416,
                        492
                    )
                    // This closes the column node opened by startReusableNode above. Without it,
                    // later siblings would be placed inside this column.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    // This path is reached when nothing changed, and it reuses everything emitted
                    // last time.
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // The second layout uses the same skip check as kind 0.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1365857294,
                            changed,
                            -1,
                            "com.elbeno.elvizo.presentation.screen.transfer.steps.TransferMethodStep.ScreenContent.<anonymous> (TransferMethodStep.kt:107)"
                        )
                    }
                    val modifierCompanion2 = Modifier.Companion
                    // Mask 1 defaults the horizontal argument, so this adds 18 dp of top and
                    // bottom padding only.
                    val verticalPadding = PaddingKt.`padding_VpY3zN4$default`(
                        modifierCompanion2,
                        0.0f,
                        Dp.constructor_impl(18f),
                        1,
                        null
                    )
                    val horizontalPadding = 24f
                    // Mask 2 defaults the vertical argument, so this adds 24 dp left and right.
                    // Together the two calls inset the content by 18 dp vertically and 24 dp
                    // horizontally.
                    val paddedModifier2 = PaddingKt.`padding_VpY3zN4$default`(
                        verticalPadding,
                        Dp.constructor_impl(horizontalPadding),
                        0.0f,
                        2,
                        null
                    )
                    val alignment = Alignment.Companion
                    val centerHorizontally2 = alignment.CenterHorizontally
                    val arrangement = Arrangement
                    // The outer column stacks from the top and centers horizontally. The row
                    // nested inside it later is centered in the same way.
                    val columnMeasurePolicy2 = ColumnKt.columnMeasurePolicy(arrangement.Top, centerHorizontally2, composer, 48)
                    val hashCode3 = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                    val currentCompositionLocalMap2 = composer.currentCompositionLocalMap
                    val modifier2 = ComposedModifierKt.materializeModifier(composer, paddedModifier2)
                    val nodeCompanion2 = ComposeUiNode.Companion
                    val constructor2 = nodeCompanion2.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor2)
                    } else {
                        composer.useNode()
                    }
                    // From here the column node follows the same order as kind 0: create or reuse
                    // it, set the key hash when needed, then set the modifier.
                    val columnComposer = Updater.constructor_impl(composer)
                    val setColumnKeyHash = androidx.compose.animation.b.t(
                        nodeCompanion2,
                        columnComposer,
                        columnMeasurePolicy2,
                        columnComposer,
                        currentCompositionLocalMap2
                    )
                    if (columnComposer.inserting || columnComposer.rememberedValue() != hashCode3) {
                        NodeUpdater.setCompositeKeyHash(setColumnKeyHash, hashCode3, columnComposer, hashCode3)
                    }
                    Updater.set_impl(columnComposer, modifier2, nodeCompanion2.SetModifier)
                    val s3 = StringResources_androidKt.stringResource(2131951726, composer, 0)
                    val s4 = StringResources_androidKt.stringResource(2131951727, composer, 0)
                    val themeStable2 = MaterialTheme.`$stable`
                    // The heading uses displaySmall and passes no TextAlign. The column's
                    // centering still places it horizontally.
                    TextKt.Text__4IGK_g(
                        s3, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        MaterialTheme.getTypography(composer, themeStable2).displaySmall, composer, 0, 0, 65534
                    )
                    org.koin.androidx.fragment.dsl.a_2.e(4f, modifierCompanion2, composer, 6)
                    val bodySmall = MaterialTheme.getTypography(composer, themeStable2).bodySmall
                    // The caption is centered and colored TextSecondary, the same treatment as the
                    // body text of kind 0.
                    TextKt.Text__4IGK_g(
                        s4, null, AppColors.TextSecondary, 0L, null, null, null, 0L, null,
                        TextAlign.box_impl(TextAlign.Companion.getCenter_e0LSkKk()), 0L, 0, false, 0, 0, null,
                        bodySmall, composer, 384, 0, 65018
                    )
                    org.koin.androidx.fragment.dsl.a_2.e(12f, modifierCompanion2, composer, 6)
                    // Mask 7 leaves modifier, thickness and color at their defaults.
                    DividerKt.HorizontalDivider_9IZ8Weo(null, 0.0f, 0L, composer, 0, 7)
                    // The spacer is a 24 dp square that reuses the horizontal padding value. It
                    // separates the divider from the button row.
                    SpacerKt.Spacer(
                        SizeKt.size_3ABfNKs(
                            modifierCompanion2,
                            Dp.constructor_impl(horizontalPadding)
                        ),
                        composer,
                        6
                    )
                    // The row places children from the start and aligns them to the top. As a
                    // child of the column it needs its own start and end node pair.
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(
                        arrangement.Start,
                        alignment.Top,
                        composer,
                        0
                    )
                    val hashCode4 = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                    val currentCompositionLocalMap3 = composer.currentCompositionLocalMap
                    // The row's modifier is the bare companion, so it carries no padding or size
                    // of its own; its width comes from the weighted children.
                    val modifier3 = ComposedModifierKt.materializeModifier(composer, modifierCompanion2)
                    val constructor3 = nodeCompanion2.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor3)
                    } else {
                        composer.useNode()
                    }
                    val rowComposer = Updater.constructor_impl(composer)
                    val setRowKeyHash = androidx.compose.animation.b.t(
                        nodeCompanion2,
                        rowComposer,
                        rowMeasurePolicy,
                        rowComposer,
                        currentCompositionLocalMap3
                    )
                    if (rowComposer.inserting || rowComposer.rememberedValue() != hashCode4) {
                        NodeUpdater.setCompositeKeyHash(setRowKeyHash, hashCode4, rowComposer, hashCode4)
                    }
                    Updater.set_impl(rowComposer, modifier3, nodeCompanion2.SetModifier)
                    val rowScope = RowScopeInstance
                    // Both buttons get weight 1, so they split the row's remaining width equally.
                    // With fill false, a button may measure narrower than its share.
                    val weight = RowScope.`weight$default`(rowScope, modifierCompanion2, 1.0f, false, 2, null)
                    val gradientBrush = ButtonsKt.GradientBrush
                    val s5 = StringResources_androidKt.stringResource(2131952816, composer, 0)
                    val onYesClick = onConfirm
                    // The click wrapper is rebuilt only when onConfirm differs from the last
                    // composition or nothing is stored yet. Otherwise IconButton receives the same
                    // instance and sees an unchanged argument.
                    val z2 = composer.changed(onYesClick)
                    var yesClickAction = composer.rememberedValue()
                    if (z2 || yesClickAction == Composer.Empty) {
                        yesClickAction = CallbackDelegateAction(onYesClick, 9)
                        composer.updateRememberedValue(yesClickAction)
                    }
                    // gradientBrush is shared with the second icon button, so both buttons are
                    // painted with the same brush.
                    ButtonsKt.IconButton(
                        2131231326,
                        s5,
                        weight,
                        null,
                        null,
                        null,
                        gradientBrush,
                        yesClickAction as (() -> Unit),
                        composer,
                        1572864,
                        56
                    )
                    org.koin.androidx.fragment.dsl.a_2.e(16f, modifierCompanion2, composer, 6)
                    val s6 = StringResources_androidKt.stringResource(2131951907, composer, 0)
                    val primary = AppColors.Primary
                    val onSurface = AppColors.OnSurface
                    val labelStyle = ComposableLambdas(27)
                    // This is black at half alpha. Mask 14 defaults red, green and blue, so only
                    // the alpha changes.
                    val borderColor = Color.`copy_wmQWz5c$default`(
                        Color.Companion.getBlack_0d7_KjU(),
                        0.5f,
                        0.0f,
                        0.0f,
                        0.0f,
                        14,
                        null
                    )
                    // The diagonal label is attached through composed. Its factory is built per
                    // composition from the label style, numbers, colors and the s6 text.
                    val labeledModifier = modifierCompanion2.then(
                        ComposedModifierKt.`composed$default`(
                            modifierCompanion2,
                            null,
                            DiagonalLabelModifier(
                                labelStyle,
                                2.5f,
                                borderColor,
                                6.0f,
                                4.0f,
                                primary,
                                onSurface,
                                s6
                            ),
                            1,
                            null
                        )
                    )
                    // The second button gets the same weight of 1, but over the labeled modifier
                    // after it passes through alphaIfDisabled with true.
                    val weight2 = RowScope.`weight$default`(
                        rowScope,
                        ModifierExtensionsKt.alphaIfDisabled(labeledModifier, true),
                        1.0f,
                        false,
                        2,
                        null
                    )
                    val s7 = StringResources_androidKt.stringResource(2131952099, composer, 0)
                    val onNoClick = onDismiss
                    // The dismiss wrapper is remembered the same way, keyed on onDismiss and built
                    // with kind 10 instead of 9.
                    val z3 = composer.changed(onNoClick)
                    var noClickAction = composer.rememberedValue()
                    if (z3 || noClickAction == Composer.Empty) {
                        noClickAction = CallbackDelegateAction(onNoClick, 10)
                        composer.updateRememberedValue(noClickAction)
                    }
                    ButtonsKt.IconButton(
                        2131231318,
                        s7,
                        weight2,
                        null,
                        null,
                        null,
                        gradientBrush,
                        noClickAction as (() -> Unit),
                        composer,
                        1572864,
                        56
                    )
                    // The two endNode calls close the row first and then the column, matching the
                    // two startReusableNode calls in reverse order.
                    composer.endNode()
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
