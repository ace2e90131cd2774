/*
 * Binds the selectcloudbackuporrestore layout, whose root is a LinearLayout, to nine typed views:
 * two Buttons, two FrameLayouts and five TextViews. The inflate overloads inflate the layout and
 * pass its root to bind. bind resolves each ID in a fixed order and, only if all nine are found,
 * hands them to the private constructor. The first ID that finds no view ends the search and is
 * reported by resource name in a NullPointerException.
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

public final class SelectcloudbackuporrestoreBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView CloudBackupAndRestoreOptionsText1;

  @NonNull
  public final TextView TopText;

  /**
   * Typed as Button, so the view under this ID must be a Button or a subclass; otherwise the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final Button cloudBackupButton;

  @NonNull
  public final Button cloudRestoreButton;

  @NonNull
  public final FrameLayout nativeAdContainer11;

  @NonNull
  public final FrameLayout selectCloudBackupOrRestoreNativeAd;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvAdLoadingCloudBackup;

  /**
   * Reachable only from bind, after every argument has been found; the fields are final and are
   * set just once here.
   */
  private SelectcloudbackuporrestoreBinding(@NonNull LinearLayout rootView,
      @NonNull TextView CloudBackupAndRestoreOptionsText1, @NonNull TextView TopText,
      @NonNull Button cloudBackupButton, @NonNull Button cloudRestoreButton,
      @NonNull FrameLayout nativeAdContainer11,
      @NonNull FrameLayout selectCloudBackupOrRestoreNativeAd, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView tvAdLoadingCloudBackup) {
    this.rootView = rootView;
    this.CloudBackupAndRestoreOptionsText1 = CloudBackupAndRestoreOptionsText1;
    this.TopText = TopText;
    this.cloudBackupButton = cloudBackupButton;
    this.cloudRestoreButton = cloudRestoreButton;
    this.nativeAdContainer11 = nativeAdContainer11;
    this.selectCloudBackupOrRestoreNativeAd = selectCloudBackupOrRestoreNativeAd;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.tvAdLoadingCloudBackup = tvAdLoadingCloudBackup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectcloudbackuporrestoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectcloudbackuporrestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflated root, not the parent, is returned;
    // the parent still supplies layout params.
    View root = inflater.inflate(R.layout.selectcloudbackuporrestore, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectcloudbackuporrestoreBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failing ID survives the break and reaches the error
    // message.
    int id;
    // Each lookup breaks out on the first null, so later IDs are not searched once one is missing.
    missingId: {
      id = R.id.CloudBackupAndRestoreOptionsText1;
      TextView CloudBackupAndRestoreOptionsText1 = ViewBindings.findChildViewById(rootView, id);
      if (CloudBackupAndRestoreOptionsText1 == null) {
        break missingId;
      }

      id = R.id.TopText;
      TextView TopText = ViewBindings.findChildViewById(rootView, id);
      if (TopText == null) {
        break missingId;
      }

      id = R.id.cloudBackupButton;
      Button cloudBackupButton = ViewBindings.findChildViewById(rootView, id);
      if (cloudBackupButton == null) {
        break missingId;
      }

      id = R.id.cloudRestoreButton;
      Button cloudRestoreButton = ViewBindings.findChildViewById(rootView, id);
      if (cloudRestoreButton == null) {
        break missingId;
      }

      id = R.id.native_Ad_container11;
      FrameLayout nativeAdContainer11 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer11 == null) {
        break missingId;
      }

      id = R.id.select_cloud_backup_or_restore_native_ad;
      FrameLayout selectCloudBackupOrRestoreNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (selectCloudBackupOrRestoreNativeAd == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvAdLoadingCloudBackup;
      TextView tvAdLoadingCloudBackup = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoadingCloudBackup == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws a ClassCastException
      // here.
      return new SelectcloudbackuporrestoreBinding((LinearLayout) rootView,
          CloudBackupAndRestoreOptionsText1, TopText, cloudBackupButton, cloudRestoreButton,
          nativeAdContainer11, selectCloudBackupOrRestoreNativeAd, textView1, textView2,
          tvAdLoadingCloudBackup);
    }
    // For instance, a layout that has the other eight views but lacks tvAdLoadingCloudBackup
    // passes every check but the last, so the message names tvAdLoadingCloudBackup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
