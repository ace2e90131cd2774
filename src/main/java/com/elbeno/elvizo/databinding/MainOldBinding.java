/*
 * Binds the main_old layout to typed fields for a LinearLayout root, a Button, three TextViews and
 * two FrameLayouts. inflate hands the new root to bind. bind casts the root, then looks up the six
 * children in order and throws a NullPointerException naming the first absent one. Both rootView
 * and ConnectedPageLayout end up pointing at the same view.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeno.elvizo.R;

public final class MainOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a separate child: bind assigns it the root view, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout ConnectedPageLayout;

  @NonNull
  public final Button NextButton5;

  @NonNull
  public final TextView WelcomeBottomText;

  @NonNull
  public final TextView WelcomeTopText;

  @NonNull
  public final FrameLayout connectedNativeAd;

  @NonNull
  public final FrameLayout nativeAdContainer5;

  @NonNull
  public final TextView tvAdLoadingConnected;

  /**
   * Private, so bind is the only caller, and every argument has already been checked there.
   */
  private MainOldBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ConnectedPageLayout, @NonNull Button NextButton5,
      @NonNull TextView WelcomeBottomText, @NonNull TextView WelcomeTopText,
      @NonNull FrameLayout connectedNativeAd, @NonNull FrameLayout nativeAdContainer5,
      @NonNull TextView tvAdLoadingConnected) {
    this.rootView = rootView;
    this.ConnectedPageLayout = ConnectedPageLayout;
    this.NextButton5 = NextButton5;
    this.WelcomeBottomText = WelcomeBottomText;
    this.WelcomeTopText = WelcomeTopText;
    this.connectedNativeAd = connectedNativeAd;
    this.nativeAdContainer5 = nativeAdContainer5;
    this.tvAdLoadingConnected = tvAdLoadingConnected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. Adding to it is a separate
    // step that requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainOldBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // The root is cast rather than looked up because ViewBindings.findChildViewById searches
      // only the descendants of rootView. A root that is not a LinearLayout fails here with
      // ClassCastException before any child is checked.
      LinearLayout ConnectedPageLayout = (LinearLayout) rootView;

      // Each id is stored before its lookup so that a break reports it. For example, if
      // WelcomeTopText is absent, the two earlier lookups pass and the message names
      // WelcomeTopText.
      id = R.id.NextButton5;
      Button NextButton5 = ViewBindings.findChildViewById(rootView, id);
      if (NextButton5 == null) {
        break missingId;
      }

      id = R.id.WelcomeBottomText;
      TextView WelcomeBottomText = ViewBindings.findChildViewById(rootView, id);
      if (WelcomeBottomText == null) {
        break missingId;
      }

      id = R.id.WelcomeTopText;
      TextView WelcomeTopText = ViewBindings.findChildViewById(rootView, id);
      if (WelcomeTopText == null) {
        break missingId;
      }

      id = R.id.connected_native_ad;
      FrameLayout connectedNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (connectedNativeAd == null) {
        break missingId;
      }

      id = R.id.native_Ad_container5;
      FrameLayout nativeAdContainer5 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer5 == null) {
        break missingId;
      }

      id = R.id.tvAdLoadingConnected;
      TextView tvAdLoadingConnected = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoadingConnected == null) {
        break missingId;
      }

      return new MainOldBinding((LinearLayout) rootView, ConnectedPageLayout, NextButton5,
          WelcomeBottomText, WelcomeTopText, connectedNativeAd, nativeAdContainer5,
          tvAdLoadingConnected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
