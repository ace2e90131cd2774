/*
 * Wraps the permissions layout and exposes its 18 child views (checkbox images, permission boxes,
 * ad containers and text views) as typed final fields next to the root ConstraintLayout. The
 * inflate overloads create the tree and pass its root to bind. bind resolves each id in turn and
 * builds the object only if every view exists; otherwise it throws a NullPointerException carrying
 * the first missing id's resource name.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeno.elvizo.R;

public final class PermissionsBinding implements ViewBinding {
  /**
   * The inflated root, exposed through getRoot; all other fields are views found under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each *Checkbox field must be an ImageView and each *PermsBox a ConstraintLayout in the layout;
   * a mismatched class fails with ClassCastException during bind.
   */
  @NonNull
  public final ImageView calendarCheckbox;

  @NonNull
  public final ConstraintLayout calendarPermsBox;

  @NonNull
  public final ImageView contactsCheckbox;

  @NonNull
  public final ConstraintLayout contactsPermsBox;

  @NonNull
  public final ImageView filesCheckbox;

  @NonNull
  public final ConstraintLayout filesPermsBox;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  /**
   * Bound from the id native_Ad_container20, whose mixed case must match R.id exactly, while the
   * field name is normalised to nativeAdContainer20.
   */
  @NonNull
  public final FrameLayout nativeAdContainer20;

  @NonNull
  public final LinearLayout permissionLayout;

  @NonNull
  public final FrameLayout permissionNativeAd;

  @NonNull
  public final TextView tvAcceptPer;

  @NonNull
  public final TextView tvAdLoadingPermission;

  @NonNull
  public final TextView tvPermissionBody;

  @NonNull
  public final ImageView wifiCheckbox;

  @NonNull
  public final ConstraintLayout wifiPermsBox;

  /**
   * Only bind calls this, after every argument has passed its null check; the argument order there
   * must match this parameter list.
   */
  private PermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView calendarCheckbox, @NonNull ConstraintLayout calendarPermsBox,
      @NonNull ImageView contactsCheckbox, @NonNull ConstraintLayout contactsPermsBox,
      @NonNull ImageView filesCheckbox, @NonNull ConstraintLayout filesPermsBox,
      @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull ImageView imageView6,
      @NonNull ImageView imageView7, @NonNull FrameLayout nativeAdContainer20,
      @NonNull LinearLayout permissionLayout, @NonNull FrameLayout permissionNativeAd,
      @NonNull TextView tvAcceptPer, @NonNull TextView tvAdLoadingPermission,
      @NonNull TextView tvPermissionBody, @NonNull ImageView wifiCheckbox,
      @NonNull ConstraintLayout wifiPermsBox) {
    this.rootView = rootView;
    this.calendarCheckbox = calendarCheckbox;
    this.calendarPermsBox = calendarPermsBox;
    this.contactsCheckbox = contactsCheckbox;
    this.contactsPermsBox = contactsPermsBox;
    this.filesCheckbox = filesCheckbox;
    this.filesPermsBox = filesPermsBox;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.nativeAdContainer20 = nativeAdContainer20;
    this.permissionLayout = permissionLayout;
    this.permissionNativeAd = permissionNativeAd;
    this.tvAcceptPer = tvAcceptPer;
    this.tvAdLoadingPermission = tvAdLoadingPermission;
    this.tvPermissionBody = tvPermissionBody;
    this.wifiCheckbox = wifiCheckbox;
    this.wifiPermsBox = wifiPermsBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root itself; the parent
    // only provides layout params.
    View root = inflater.inflate(R.layout.permissions, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the constructor and reaches the error code with id
    // still set to the failed lookup.
    missingId: {
      id = R.id.calendar_checkbox;
      ImageView calendarCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (calendarCheckbox == null) {
        break missingId;
      }

      id = R.id.calendar_perms_box;
      ConstraintLayout calendarPermsBox = ViewBindings.findChildViewById(rootView, id);
      if (calendarPermsBox == null) {
        break missingId;
      }

      id = R.id.contacts_checkbox;
      ImageView contactsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (contactsCheckbox == null) {
        break missingId;
      }

      id = R.id.contacts_perms_box;
      ConstraintLayout contactsPermsBox = ViewBindings.findChildViewById(rootView, id);
      if (contactsPermsBox == null) {
        break missingId;
      }

      id = R.id.files_checkbox;
      ImageView filesCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (filesCheckbox == null) {
        break missingId;
      }

      id = R.id.files_perms_box;
      ConstraintLayout filesPermsBox = ViewBindings.findChildViewById(rootView, id);
      if (filesPermsBox == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.native_Ad_container20;
      FrameLayout nativeAdContainer20 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer20 == null) {
        break missingId;
      }

      id = R.id.permissionLayout;
      LinearLayout permissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionLayout == null) {
        break missingId;
      }

      id = R.id.permission_native_ad;
      FrameLayout permissionNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (permissionNativeAd == null) {
        break missingId;
      }

      id = R.id.tv_accept_per;
      TextView tvAcceptPer = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptPer == null) {
        break missingId;
      }

      id = R.id.tvAdLoadingPermission;
      TextView tvAdLoadingPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoadingPermission == null) {
        break missingId;
      }

      id = R.id.tv_permission_body;
      TextView tvPermissionBody = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionBody == null) {
        break missingId;
      }

      id = R.id.wifi_checkbox;
      ImageView wifiCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (wifiCheckbox == null) {
        break missingId;
      }

      id = R.id.wifi_perms_box;
      ConstraintLayout wifiPermsBox = ViewBindings.findChildViewById(rootView, id);
      if (wifiPermsBox == null) {
        break missingId;
      }

      // Runs only when all 18 lookups succeeded. The root of the permissions layout must be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new PermissionsBinding((ConstraintLayout) rootView, calendarCheckbox,
          calendarPermsBox, contactsCheckbox, contactsPermsBox, filesCheckbox, filesPermsBox,
          imageView4, imageView5, imageView6, imageView7, nativeAdContainer20, permissionLayout,
          permissionNativeAd, tvAcceptPer, tvAdLoadingPermission, tvPermissionBody, wifiCheckbox,
          wifiPermsBox);
    }
    // Converts the id into a resource name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
