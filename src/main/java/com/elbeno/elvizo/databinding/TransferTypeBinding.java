/*
 * Holds typed references to the fourteen views of the transfer_type layout, whose root is a
 * ConstraintLayout. inflate creates the view tree from R.layout.transfer_type and passes its root
 * to bind; bind can also be called directly on a tree inflated elsewhere. bind resolves the ids
 * one at a time in a fixed order and throws on the first that cannot be found, so a constructed
 * instance never holds a null view. After construction the fields are fixed, and getRoot gives the
 * top-level view that contains all of them.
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

public final class TransferTypeBinding implements ViewBinding {
  /**
   * Private; callers reach it only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public fields are final and non-null because bind calls the constructor only once every
   * lookup has returned a view.
   */
  @NonNull
  public final TextView confirmPinBodyTxt;

  @NonNull
  public final TextView confirmPinTopTxt;

  @NonNull
  public final ImageView imageView19;

  @NonNull
  public final FrameLayout nativeAdContainer22;

  /**
   * Typed as ConstraintLayout rather than a button class, so it is whatever container the layout
   * declares under this id.
   */
  @NonNull
  public final ConstraintLayout selectedFileBtn;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final ConstraintLayout transferAllBtn;

  @NonNull
  public final FrameLayout transferTypeNativeAd;

  @NonNull
  public final LinearLayout tutorialLayout;

  @NonNull
  public final TextView tvAdLoadingTransferType;

  @NonNull
  public final TextView tvTotalSize;

  /**
   * Only bind calls this, passing views it has already checked for null.
   */
  private TransferTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmPinBodyTxt, @NonNull TextView confirmPinTopTxt,
      @NonNull ImageView imageView19, @NonNull FrameLayout nativeAdContainer22,
      @NonNull ConstraintLayout selectedFileBtn, @NonNull TextView textView11,
      @NonNull TextView textView12, @NonNull TextView textView14, @NonNull TextView textView8,
      @NonNull ConstraintLayout transferAllBtn, @NonNull FrameLayout transferTypeNativeAd,
      @NonNull LinearLayout tutorialLayout, @NonNull TextView tvAdLoadingTransferType,
      @NonNull TextView tvTotalSize) {
    this.rootView = rootView;
    this.confirmPinBodyTxt = confirmPinBodyTxt;
    this.confirmPinTopTxt = confirmPinTopTxt;
    this.imageView19 = imageView19;
    this.nativeAdContainer22 = nativeAdContainer22;
    this.selectedFileBtn = selectedFileBtn;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView14 = textView14;
    this.textView8 = textView8;
    this.transferAllBtn = transferAllBtn;
    this.transferTypeNativeAd = transferTypeNativeAd;
    this.tutorialLayout = tutorialLayout;
    this.tvAdLoadingTransferType = tvAdLoadingTransferType;
    this.tvTotalSize = tvTotalSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same root is returned on every call, and each public field lives somewhere beneath it.
    return rootView;
  }

  @NonNull
  public static TransferTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root element's layout_ attributes cannot be turned into layout
    // params and are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the layout root itself and not
    // parent, which bind needs; parent only supplies layout params.
    View root = inflater.inflate(R.layout.transfer_type, parent, false);
    if (attachToParent) {
      // Adding manually keeps attach optional; attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so a break out of this block leaves id pointing at the view
    // that was not found.
    missingId: {
      // Order matters only for error reporting: if both textView8 and tv_total_size are missing,
      // the exception names textView8, which is checked first.
      id = R.id.confirm_pin_body_txt;
      TextView confirmPinBodyTxt = ViewBindings.findChildViewById(rootView, id);
      if (confirmPinBodyTxt == null) {
        break missingId;
      }

      id = R.id.confirm_pin_top_txt;
      TextView confirmPinTopTxt = ViewBindings.findChildViewById(rootView, id);
      if (confirmPinTopTxt == null) {
        break missingId;
      }

      id = R.id.imageView19;
      ImageView imageView19 = ViewBindings.findChildViewById(rootView, id);
      if (imageView19 == null) {
        break missingId;
      }

      id = R.id.native_Ad_container22;
      FrameLayout nativeAdContainer22 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer22 == null) {
        break missingId;
      }

      id = R.id.selected_file_btn;
      ConstraintLayout selectedFileBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectedFileBtn == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.transfer_all_btn;
      ConstraintLayout transferAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (transferAllBtn == null) {
        break missingId;
      }

      id = R.id.transfer_type_native_ad;
      FrameLayout transferTypeNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (transferTypeNativeAd == null) {
        break missingId;
      }

      id = R.id.tutorial_layout;
      LinearLayout tutorialLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLayout == null) {
        break missingId;
      }

      id = R.id.tvAdLoadingTransferType;
      TextView tvAdLoadingTransferType = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoadingTransferType == null) {
        break missingId;
      }

      id = R.id.tv_total_size;
      TextView tvTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSize == null) {
        break missingId;
      }

      // All fourteen lookups have succeeded here; the cast fails with ClassCastException if
      // rootView is not a ConstraintLayout.
      return new TransferTypeBinding((ConstraintLayout) rootView, confirmPinBodyTxt,
          confirmPinTopTxt, imageView19, nativeAdContainer22, selectedFileBtn, textView11,
          textView12, textView14, textView8, transferAllBtn, transferTypeNativeAd, tutorialLayout,
          tvAdLoadingTransferType, tvTotalSize);
    }
    // The numeric id is converted to its resource name so that the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
