/*
 * A frame layout that tracks whether it is on screen and whether its content can be seen. Each
 * attach, detach, visibility, focus or listener callback recomputes Shown or Hidden from three
 * inputs: attached, isShown and hasWindowFocus. It pushes that state into a StateFlow exposed
 * read-only. checkViewability measures the first child of the first child against a Threshold,
 * then isObstructed walks up the hierarchy testing later siblings for overlap. The scratch
 * rectangles are shared: checkViewability fills visibleRect before isObstructed reads it.
 */
package com.weldedor.android.xmediator.core.internal;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import kotlin.NoWhenBranchMatchedException;
import kotlin.math.MathKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ViewabilityFrameLayout extends FrameLayout implements Viewable {
    /**
     * False until onAttachedToWindow, so the initial state is Hidden.
     */
    public boolean attached;

    @NotNull
    public final StateFlow<ViewState> beingShownFlow;
    /**
     * Starts true and changes only in onWindowFocusChanged while the focus toggle is on, so with
     * the toggle off focus never hides the view.
     */
    public boolean hasWindowFocus;
    @NotNull
    public final MutableStateFlow<ViewState> visibilityFlow;
    /**
     * Screen rectangle of the measured view, written by checkViewability and read by isObstructed
     * during the same check.
     */
    @NotNull
    public final Rect visibleRect = new Rect();
    /**
     * childRect and intersectRect are scratch rectangles reused for each sibling, so a check
     * allocates none.
     */
    @NotNull
    public final Rect childRect = new Rect();
    @NotNull
    public final Rect intersectRect = new Rect();
    /**
     * Describes the last view found covering the content; overwritten on each obstruction and left
     * as is otherwise.
     */
    @NotNull
    public final ObstructingViewInfo obstructingViewInfo = new ObstructingViewInfo();

    public ViewabilityFrameLayout(Context context) {
        super(context, null, 0);
        // attached is still false and the null method suppresses logging, so the flow starts at
        // Hidden.
        this.visibilityFlow = StateFlowKt.MutableStateFlow(updateVisibility((String) null));
        this.hasWindowFocus = true;
        this.beingShownFlow = FlowKt.asStateFlow(this.visibilityFlow);
    }

    public static final String attachedTag() {
        return "###onAttachedToWindow";
    }

    public static final String detachedTag() {
        return "###onDetachedFromWindow";
    }

    public static final String visibilityChangedTag() {
        return "###onVisibilityChanged";
    }

    /**
     * Parent class name and content description are stored as null when the view has no parent or
     * no description.
     */
    private final void setObstructingViewInfo(View view) {
        ObstructingViewInfo obstructingViewInfo = this.obstructingViewInfo;
        obstructingViewInfo.setClassName(view.getClass().getName());
        ViewParent parent = view.getParent();
        obstructingViewInfo.setParentClassName(parent != null ? parent.getClass().getName() : null);
        CharSequence contentDescription = view.getContentDescription();
        obstructingViewInfo.setContentDescription(contentDescription != null ? contentDescription.toString() : null);
    }

    public static final String hierarchyChangedTag() {
        return "###setOnHierarchyChangeListener";
    }

    @Override
    @NotNull
    public StateFlow<ViewState> getBeingShownFlow() {
        return this.beingShownFlow;
    }

    @NotNull
    public final ObstructingViewInfo getObstructingViewInfo() {
        return this.obstructingViewInfo;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        XMediatorLogger logger = XMediatorLogger.INSTANCE;
        Category.Companion companion = Category.Companion;
        String category = ViewabilityLogTag.CATEGORY;
        companion.getClass();
        logger.info_brL6HTI(ViewabilityLogTag.CATEGORY, ViewabilityFrameLayout::attachedTag);
        // Set before updateVisibility so the new state reflects the attachment; StateFlow ignores
        // a value equal to the current one, so a repeated state emits nothing.
        this.attached = true;
        ViewState viewStateUpdateVisibility = updateVisibility("onAttachedToWindow");
        MutableStateFlow<ViewState> mutableStateFlow = this.visibilityFlow;
        mutableStateFlow.setValue(viewStateUpdateVisibility);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        XMediatorLogger logger = XMediatorLogger.INSTANCE;
        Category.Companion companion = Category.Companion;
        String category = ViewabilityLogTag.CATEGORY;
        companion.getClass();
        logger.info_brL6HTI(ViewabilityLogTag.CATEGORY, ViewabilityFrameLayout::detachedTag);
        // Cleared before recomputing, which forces Hidden whatever the other two inputs are.
        this.attached = false;
        ViewState viewStateUpdateVisibility = updateVisibility("onDetachedFromWindow");
        MutableStateFlow<ViewState> mutableStateFlow = this.visibilityFlow;
        mutableStateFlow.setValue(viewStateUpdateVisibility);
    }

    @Override
    public final void onVisibilityChanged(@NotNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        XMediatorLogger logger = XMediatorLogger.INSTANCE;
        Category.Companion companion = Category.Companion;
        String category = ViewabilityLogTag.CATEGORY;
        companion.getClass();
        logger.info_brL6HTI(ViewabilityLogTag.CATEGORY, ViewabilityFrameLayout::visibilityChangedTag);
        MutableStateFlow<ViewState> mutableStateFlow = this.visibilityFlow;
        ViewState viewStateUpdateVisibility = updateVisibility("onVisibilityChanged");
        mutableStateFlow.setValue(viewStateUpdateVisibility);
    }

    @Override
    public final void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // With the toggle off, focus changes are ignored: hasWindowFocus keeps its value and no
        // state is emitted.
        if (XMediatorToggles.INSTANCE.getViewabilityWindowFocusEnabled()) {
            XMediatorLogger logger = XMediatorLogger.INSTANCE;
            Category.Companion companion = Category.Companion;
            String category = ViewabilityLogTag.CATEGORY;
            companion.getClass();
            logger.info_brL6HTI(ViewabilityLogTag.CATEGORY, () -> focusChangedMessage(hasFocus));
            this.hasWindowFocus = hasFocus;
            MutableStateFlow<ViewState> mutableStateFlow = this.visibilityFlow;
            ViewState viewStateUpdateVisibility = updateVisibility("onWindowFocusChanged");
            mutableStateFlow.setValue(viewStateUpdateVisibility);
        }
    }

    @Override
    public void setOnHierarchyChangeListener(@Nullable ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener) {
        super.setOnHierarchyChangeListener(onHierarchyChangeListener);
        XMediatorLogger logger = XMediatorLogger.INSTANCE;
        Category.Companion companion = Category.Companion;
        String category = ViewabilityLogTag.CATEGORY;
        companion.getClass();
        logger.info_brL6HTI(ViewabilityLogTag.CATEGORY, ViewabilityFrameLayout::hierarchyChangedTag);
        // Installing a listener only triggers a recompute; the listener itself is not consulted.
        MutableStateFlow<ViewState> mutableStateFlow = this.visibilityFlow;
        ViewState viewStateUpdateVisibility = updateVisibility("setOnHierarchyChangeListener");
        mutableStateFlow.setValue(viewStateUpdateVisibility);
    }

    public static final String focusChangedMessage(boolean hasFocus) {
        return "###onWindowFocusChanged hasFocus=" + hasFocus;
    }

    @Override
    @NotNull
    public final ViewabilityResult checkViewability(@NotNull Threshold check) {
        // The null method recomputes the state without logging; a Hidden view is not measured at
        // all.
        if (updateVisibility((String) null) == ViewState.Hidden) {
            return ViewabilityResult.Unmeasured.INSTANCE;
        }
        // The measured view is the first child of the first child; if the first child is not a
        // ViewGroup or has no children, the result is Unmeasured.
        View childAt = getChildAt(0);
        ViewGroup viewGroup = childAt instanceof ViewGroup ? (ViewGroup) childAt : null;
        View childAt2 = viewGroup != null ? viewGroup.getChildAt(0) : null;
        // Visibility 0 is View.VISIBLE; an invisible or gone target, or one without a parent, is
        // also Unmeasured.
        if (childAt2 == null || childAt2.getVisibility() != 0 || childAt2.getParent() == null) {
            return ViewabilityResult.Unmeasured.INSTANCE;
        }
        // With obstruction checks toggled off, a shown target counts as viewable without any
        // geometry.
        if (XMediatorToggles.INSTANCE.getViewabilityObstructionDisabled()) {
            return ViewabilityResult.Viewable.INSTANCE;
        }
        // getGlobalVisibleRect returns false when no part of the view is visible on screen.
        if (!childAt2.getGlobalVisibleRect(this.visibleRect)) {
            return ViewabilityResult.Obstructed.INSTANCE;
        }
        long minVisibleArea;
        if (check instanceof Threshold.Percentage) {
            // Long multiplication avoids int overflow; a 320x50 view with a 0.5 percentage needs
            // round(16000 * 0.5) = 8000 visible pixels.
            minVisibleArea = MathKt.roundToLong((long) childAt2.getWidth() * childAt2.getHeight() * ((Threshold.Percentage) check).value);
        } else {
            if (!(check instanceof Threshold.Points)) {
                throw new NoWhenBranchMatchedException();
            }
            minVisibleArea = ((Threshold.Points) check).value;
        }
        // Clipping alone decides this step: if only 320x20 = 6400 pixels are on screen, 6400 <
        // 8000 gives Obstructed.
        if ((long) this.visibleRect.width() * this.visibleRect.height() < minVisibleArea) {
            return ViewabilityResult.Obstructed.INSTANCE;
        }
        // isObstructed reads visibleRect as filled above, so this call must come after
        // getGlobalVisibleRect.
        if (isObstructed(childAt2, minVisibleArea)) {
            return ViewabilityResult.Obstructed.INSTANCE;
        }
        return ViewabilityResult.Viewable.INSTANCE;
    }

    public final ViewState updateVisibility(final String method) {
        final boolean attached = this.attached;
        final boolean shown = isShown();
        final boolean hasWindowFocus = this.hasWindowFocus;
        // Shown needs all three inputs true; any false input gives Hidden.
        final ViewState viewState = attached && shown && hasWindowFocus ? ViewState.Shown : ViewState.Hidden;
        // Callers pass null to skip the debug log; the inputs are captured in finals so the log
        // shows the values this result came from.
        if (method != null) {
            XMediatorLogger logger = XMediatorLogger.INSTANCE;
            Category.Companion companion = Category.Companion;
            String category = ViewabilityLogTag.CATEGORY;
            companion.getClass();
            logger.debug_brL6HTI(ViewabilityLogTag.CATEGORY, () -> visibilityMessage(method, viewState, attached, shown, hasWindowFocus));
        }
        return viewState;
    }

    public static final String visibilityMessage(String method, ViewState viewState, boolean attached, boolean shown, boolean hasWindowFocus) {
        StringBuilder sb = new StringBuilder("View visibility called from ");
        sb.append(method);
        sb.append(" is ");
        sb.append(viewState);
        sb.append(" (isAttached: ");
        sb.append(attached);
        sb.append(", shown: ");
        sb.append(shown);
        sb.append(", hasWindowFocus: ");
        return sb.append(hasWindowFocus).append(')').toString();
    }

    /**
     * Walks up the hierarchy and checks whether a sibling drawn above the view covers so much of it
     * that less than {@code minVisibleArea} remains visible.
     */
    public final boolean isObstructed(View view, long minVisibleArea) {
        // Returns false once the parent is not a ViewGroup, as at the top of the view tree.
        ViewParent parent = view.getParent();
        View parentView = parent instanceof View ? (View) parent : null;
        if (parentView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parentView;
            // Only siblings after the view are checked, since by default they draw on top of it.
            int iIndexOfChild = viewGroup.indexOfChild(view) + 1;
            int childCount = viewGroup.getChildCount();
            for (int i = iIndexOfChild; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                // What counts as covering depends on toggles: restrictive mode needs the sibling
                // shown, with alpha above 0 and a background of alpha above 0;
                // transparency-disabled mode needs only that it is shown; otherwise it must be
                // shown and report isOpaque.
                boolean covers = childAt.getGlobalVisibleRect(this.childRect) && (XMediatorToggles.INSTANCE.getViewabilityTransparencyRestrictiveEnabled() ? childAt.isShown() && childAt.getAlpha() > 0.0f && childAt.getBackground() != null && childAt.getBackground().getAlpha() > 0 : XMediatorToggles.INSTANCE.getViewabilityTransparencyDisabled() ? !(!childAt.isShown()) : childAt.isShown() && childAt.isOpaque());
                if (covers && this.intersectRect.setIntersect(this.visibleRect, this.childRect)) {
                    Rect rect = this.visibleRect;
                    long visibleArea = (long) rect.width() * rect.height();
                    Rect rect2 = this.intersectRect;
                    // Each sibling is tested alone against the whole visible area: with 16000
                    // visible and a 320x30 = 9600 overlap, 6400 remains, below 8000, so that
                    // sibling is recorded and the view counts as obstructed.
                    if (visibleArea - (long) rect2.width() * rect2.height() < minVisibleArea) {
                        setObstructingViewInfo(childAt);
                        return true;
                    }
                }
            }
            // The same test then runs on the parent within its own parent, still against the
            // target's visibleRect and threshold, up to the root.
            return isObstructed(parentView, minVisibleArea);
        }
        return false;
    }
}
