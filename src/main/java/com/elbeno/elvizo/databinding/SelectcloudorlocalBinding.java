/*
 * Binds the selectcloudorlocal layout, rooted at a ConstraintLayout, to six typed views: three
 * LinearLayouts, two FrameLayouts and a TextView. inflate produces the root, and bind walks the
 * six IDs in order. It creates the binding through the private constructor only when every view is
 * found. A missing view causes a NullPointerException that names the first ID not found.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeno.elvizo.R;

public final class SelectcloudorlocalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a LinearLayout, so the view under this ID must be a LinearLayout or a subclass;
   * otherwise the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final LinearLayout googleDriveButton;

  @NonNull
  public final LinearLayout localCopyButton;

  @NonNull
  public final FrameLayout nativeAdContainer2;

  @NonNull
  public final FrameLayout selectCloudOrLocalNativeAd;

  @NonNull
  public final LinearLayout tutorialLayout;

  @NonNull
  public final TextView tvAdLoadingCloudOrLocal;

  /**
   * Private, so only bind creates instances, and only after all six lookups return views; each
   * field is final and set once here.
   */
  private SelectcloudorlocalBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout googleDriveButton, @NonNull LinearLayout localCopyButton,
      @NonNull FrameLayout nativeAdContainer2, @NonNull FrameLayout selectCloudOrLocalNativeAd,
      @NonNull LinearLayout tutorialLayout, @NonNull TextView tvAdLoadingCloudOrLocal) {
    this.rootView = rootView;
    this.googleDriveButton = googleDriveButton;
    this.localCopyButton = localCopyButton;
    this.nativeAdContainer2 = nativeAdContainer2;
    this.selectCloudOrLocalNativeAd = selectCloudOrLocalNativeAd;
    this.tutorialLayout = tutorialLayout;
    this.tvAdLoadingCloudOrLocal = tvAdLoadingCloudOrLocal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectcloudorlocalBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root's XML layout_ attributes are not applied until
    // the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectcloudorlocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflated root, not the parent, is returned and
    // handed to bind.
    View root = inflater.inflate(R.layout.selectcloudorlocal, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectcloudorlocalBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the ID of the failed lookup after a
    // break.
    int id;
    // Lookups run in a fixed order and break on the first null; the return is reached only when
    // all six succeed.
    missingId: {
      id = R.id.googleDriveButton;
      LinearLayout googleDriveButton = ViewBindings.findChildViewById(rootView, id);
      if (googleDriveButton == null) {
        break missingId;
      }

      id = R.id.localCopyButton;
      LinearLayout localCopyButton = ViewBindings.findChildViewById(rootView, id);
      if (localCopyButton == null) {
        break missingId;
      }

      id = R.id.native_Ad_container2;
      FrameLayout nativeAdContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer2 == null) {
        break missingId;
      }

      id = R.id.select_cloud_or_local_native_ad;
      FrameLayout selectCloudOrLocalNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (selectCloudOrLocalNativeAd == null) {
        break missingId;
      }

      id = R.id.tutorial_layout;
      LinearLayout tutorialLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLayout == null) {
        break missingId;
      }

      id = R.id.tvAdLoadingCloudOrLocal;
      TextView tvAdLoadingCloudOrLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoadingCloudOrLocal == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws a ClassCastException here.
      return new SelectcloudorlocalBinding((ConstraintLayout) rootView, googleDriveButton,
          localCopyButton, nativeAdContainer2, selectCloudOrLocalNativeAd, tutorialLayout,
          tvAdLoadingCloudOrLocal);
    }
    // Example: if googleDriveButton is missing, the block breaks at the first check, so the
    // message names googleDriveButton even if other views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
