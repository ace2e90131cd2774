/*
 * Binds the views of the connectingtocloudservice layout, whose root is a LinearLayout, to final
 * public fields. inflate inflates that layout and passes the root to bind. bind looks up eight
 * child views by id and takes one more field straight from the root. It then builds the object
 * through the private constructor, or throws naming the first missing id. A returned instance
 * therefore has all nine fields set, and rootView and WelcomePageLayout point at the same view.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeno.elvizo.R;

public final class ConnectingtocloudserviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ConnectingToCloudBottomText;

  @NonNull
  public final TextView ConnectingToCloudTopText;

  /**
   * This field is not found by a child lookup. bind assigns the root itself, so getRoot() and this
   * field return the same object.
   */
  @NonNull
  public final LinearLayout WelcomePageLayout;

  @NonNull
  public final TextView blankLine;

  @NonNull
  public final TextView blankLine2;

  @NonNull
  public final FrameLayout connectedToCloudServiceNativeAd;

  @NonNull
  public final FrameLayout nativeAdContainer6;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final TextView tvAdLoadingCloudService;

  private ConnectingtocloudserviceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ConnectingToCloudBottomText, @NonNull TextView ConnectingToCloudTopText,
      @NonNull LinearLayout WelcomePageLayout, @NonNull TextView blankLine,
      @NonNull TextView blankLine2, @NonNull FrameLayout connectedToCloudServiceNativeAd,
      @NonNull FrameLayout nativeAdContainer6, @NonNull ProgressBar progressBar2,
      @NonNull TextView tvAdLoadingCloudService) {
    this.rootView = rootView;
    this.ConnectingToCloudBottomText = ConnectingToCloudBottomText;
    this.ConnectingToCloudTopText = ConnectingToCloudTopText;
    this.WelcomePageLayout = WelcomePageLayout;
    this.blankLine = blankLine;
    this.blankLine2 = blankLine2;
    this.connectedToCloudServiceNativeAd = connectedToCloudServiceNativeAd;
    this.nativeAdContainer6 = nativeAdContainer6;
    this.progressBar2 = progressBar2;
    this.tvAdLoadingCloudService = tvAdLoadingCloudService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectingtocloudserviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectingtocloudserviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and addView attaches the root when asked.
    // attachToParent true with a null parent therefore throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.connectingtocloudservice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectingtocloudserviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each id assignment comes before its lookup, so a break leaves id on the missing view. If
      // blankLine2 is absent, the message names R.id.blankLine2 even though blankLine was found.
      id = R.id.ConnectingToCloudBottomText;
      TextView ConnectingToCloudBottomText = ViewBindings.findChildViewById(rootView, id);
      if (ConnectingToCloudBottomText == null) {
        break missingId;
      }

      id = R.id.ConnectingToCloudTopText;
      TextView ConnectingToCloudTopText = ViewBindings.findChildViewById(rootView, id);
      if (ConnectingToCloudTopText == null) {
        break missingId;
      }

      // This value comes from rootView without a lookup, so no missing-id check covers it. A root
      // that is not a LinearLayout throws ClassCastException here, after only the first two
      // lookups, so later missing views are never reported.
      LinearLayout WelcomePageLayout = (LinearLayout) rootView;

      id = R.id.blankLine;
      TextView blankLine = ViewBindings.findChildViewById(rootView, id);
      if (blankLine == null) {
        break missingId;
      }

      id = R.id.blankLine2;
      TextView blankLine2 = ViewBindings.findChildViewById(rootView, id);
      if (blankLine2 == null) {
        break missingId;
      }

      id = R.id.connected_to_cloud_service_native_ad;
      FrameLayout connectedToCloudServiceNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (connectedToCloudServiceNativeAd == null) {
        break missingId;
      }

      id = R.id.native_Ad_container6;
      FrameLayout nativeAdContainer6 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer6 == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      // The result is typed as ProgressBar. A view of another class under this id fails the
      // assignment with ClassCastException instead of reaching the missing-view path.
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.tvAdLoadingCloudService;
      TextView tvAdLoadingCloudService = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoadingCloudService == null) {
        break missingId;
      }

      return new ConnectingtocloudserviceBinding((LinearLayout) rootView,
          ConnectingToCloudBottomText, ConnectingToCloudTopText, WelcomePageLayout, blankLine,
          blankLine2, connectedToCloudServiceNativeAd, nativeAdContainer6, progressBar2,
          tvAdLoadingCloudService);
    }
    // This line is reached only by a break, which leaves id on a view that was not found. The name
    // is read from the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
