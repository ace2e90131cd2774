/*
 * Gives typed access to the review-gating dialog's views. Inflate turns the dialog_review_gating
 * layout into a view tree and hands it to bind, which finds the single RatingBar and wraps it with
 * the root FrameLayout. Callers either inflate a new tree or call bind on a root that is already
 * inflated.
 */
package com.talnevia.elysiumsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnevia.elysiumsdk.AppResourceIds;

/**
 * ViewBinding for the dialog_review_gating layout.
 */
public final class DialogReviewGatingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RatingBar rbReviewGating;

    private DialogReviewGatingBinding(@NonNull FrameLayout rootView,
                                       @NonNull RatingBar rbReviewGating) {
        this.rootView = rootView;
        this.rbReviewGating = rbReviewGating;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout's root gets no parent layout params and is not
     * attached.
     */
    @NonNull
    public static DialogReviewGatingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReviewGatingBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        // Always passes false here and adds the view itself below. Root supplies layout params
        // when it is non-null, and it must be non-null when attachToRoot is true.
        View view = inflater.inflate(AppResourceIds.layout.dialog_review_gating, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogReviewGatingBinding bind(@NonNull View rootView) {
        int id;
        id = AppResourceIds.ViewIds.rb_review_gating;
        RatingBar rbReviewGating = ViewBindings.findChildViewById(rootView, id);
        // A layout lacking rb_review_gating fails at once, with the resource name in the message.
        if (rbReviewGating == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The cast assumes the root view is a FrameLayout; any other type throws
        // ClassCastException.
        return new DialogReviewGatingBinding((FrameLayout) rootView, rbReviewGating);
    }
}
