/*
 * Gives typed access to the force-update dialog. Inflate builds the talnevia_dialog_force_update
 * layout and passes its root to bind, which looks up the action button and the cancel, message and
 * title text views by ID and wraps them with the root LinearLayout. Every lookup must succeed
 * before an instance exists, so each field is non-null once construction returns.
 */
package com.talnevia.elysiumsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnevia.elysiumsdk.AppResourceIds;

/**
 * ViewBinding for the talnevia_dialog_force_update layout.
 */
public final class TalneviaDialogForceUpdateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The action is typed as Button while the cancel entry is a TextView. If the view under an ID
     * has a different type, the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final Button talneviaForceUpdateButton;

    @NonNull
    public final TextView talneviaForceUpdateCancel;

    @NonNull
    public final TextView talneviaForceUpdateMessage;

    @NonNull
    public final TextView talneviaForceUpdateTitle;

    /**
     * The constructor is private so instances come only from bind, after all four views are
     * confirmed present.
     */
    private TalneviaDialogForceUpdateBinding(@NonNull LinearLayout rootView,
                                             @NonNull Button talneviaForceUpdateButton,
                                             @NonNull TextView talneviaForceUpdateCancel,
                                             @NonNull TextView talneviaForceUpdateMessage,
                                             @NonNull TextView talneviaForceUpdateTitle) {
        this.rootView = rootView;
        this.talneviaForceUpdateButton = talneviaForceUpdateButton;
        this.talneviaForceUpdateCancel = talneviaForceUpdateCancel;
        this.talneviaForceUpdateMessage = talneviaForceUpdateMessage;
        this.talneviaForceUpdateTitle = talneviaForceUpdateTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TalneviaDialogForceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TalneviaDialogForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root,
                                                           boolean attachToRoot) {
        // Always inflates with attachToRoot false, then attaches by hand, so bind receives the
        // layout's own root rather than the parent. Calling with attachToRoot true and a null root
        // throws NullPointerException at addView.
        View view = inflater.inflate(AppResourceIds.layout.talnevia_dialog_force_update, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TalneviaDialogForceUpdateBinding bind(@NonNull View rootView) {
        // One id variable is reused so the error path can name whichever resource was looked up
        // last.
        int id;
        // Views are checked in order: button, cancel, message, title. The throw ends bind, so only
        // the first missing view is reported.
        id = AppResourceIds.ViewIds.talnevia_force_update_button;
        Button talneviaForceUpdateButton = ViewBindings.findChildViewById(rootView, id);
        if (talneviaForceUpdateButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        id = AppResourceIds.ViewIds.talnevia_force_update_cancel;
        TextView talneviaForceUpdateCancel = ViewBindings.findChildViewById(rootView, id);
        if (talneviaForceUpdateCancel == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        id = AppResourceIds.ViewIds.talnevia_force_update_message;
        TextView talneviaForceUpdateMessage = ViewBindings.findChildViewById(rootView, id);
        if (talneviaForceUpdateMessage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        id = AppResourceIds.ViewIds.talnevia_force_update_title;
        TextView talneviaForceUpdateTitle = ViewBindings.findChildViewById(rootView, id);
        if (talneviaForceUpdateTitle == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The root must be a LinearLayout; any other root type throws ClassCastException here.
        return new TalneviaDialogForceUpdateBinding((LinearLayout) rootView,
                talneviaForceUpdateButton,
                talneviaForceUpdateCancel,
                talneviaForceUpdateMessage,
                talneviaForceUpdateTitle);
    }
}
