/*
 * Gives typed access to the paywall fragment's views. Inflate builds the talnevia_fragment_paywall
 * layout, and bind finds two child FrameLayouts, a container and a loading view, and wraps them
 * with the root FrameLayout. Both children must exist and be FrameLayouts or bind throws, so a
 * completed binding never holds a null view.
 */
package com.talnevia.elysiumsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnevia.elysiumsdk.AppResourceIds;

/**
 * ViewBinding for the talnevia_fragment_paywall layout.
 */
public final class TalneviaFragmentPaywallBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Both child fields are FrameLayouts. A layout that puts another view type under these IDs
     * makes bind fail with ClassCastException.
     */
    @NonNull
    public final FrameLayout talneviaPaywallContainer;

    @NonNull
    public final FrameLayout talneviaPaywallLoading;

    private TalneviaFragmentPaywallBinding(@NonNull FrameLayout rootView,
                                          @NonNull FrameLayout talneviaPaywallContainer,
                                          @NonNull FrameLayout talneviaPaywallLoading) {
        this.rootView = rootView;
        this.talneviaPaywallContainer = talneviaPaywallContainer;
        this.talneviaPaywallLoading = talneviaPaywallLoading;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TalneviaFragmentPaywallBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent params and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TalneviaFragmentPaywallBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root,
                                                        boolean attachToRoot) {
        // Passing false keeps the returned view as the layout's own root. Attaching happens below
        // and needs a non-null root.
        View view = inflater.inflate(AppResourceIds.layout.talnevia_fragment_paywall, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TalneviaFragmentPaywallBinding bind(@NonNull View rootView) {
        int id;
        // The container is checked before the loading view, so if both are missing the message
        // names the container.
        id = AppResourceIds.ViewIds.talnevia_paywall_container;
        FrameLayout talneviaPaywallContainer = ViewBindings.findChildViewById(rootView, id);
        if (talneviaPaywallContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        id = AppResourceIds.ViewIds.talnevia_paywall_loading;
        FrameLayout talneviaPaywallLoading = ViewBindings.findChildViewById(rootView, id);
        if (talneviaPaywallLoading == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // Requires the root itself to be a FrameLayout.
        return new TalneviaFragmentPaywallBinding((FrameLayout) rootView,
                talneviaPaywallContainer,
                talneviaPaywallLoading);
    }
}
