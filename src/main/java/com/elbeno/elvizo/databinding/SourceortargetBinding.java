/*
 * Holds typed references to the twelve views of the sourceortarget layout, whose root is a
 * ScrollView. An instance comes either from inflate, which inflates R.layout.sourceortarget and
 * passes the new root to bind, or from bind called on a view inflated elsewhere. bind looks up
 * each required id in turn and throws if any is absent, so any instance that exists has all fields
 * set. Fields never change after construction, and getRoot hands back the root that the other
 * views sit inside.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeno.elvizo.R;

public final class SourceortargetBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed from View to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public view field is final and non-null: the constructor is reached only after all
   * twelve lookups in bind succeed, so callers need no null checks.
   */
  @NonNull
  public final ImageView RemoteDeviceIsSourceButton;

  @NonNull
  public final ImageView RemoteDeviceIsTargetButton;

  @NonNull
  public final TextView SourceOrTargetOtherDeviceNameText;

  @NonNull
  public final LinearLayout SourceOrTargetPageLayout;

  @NonNull
  public final TextView SourceOrTargetText1;

  @NonNull
  public final TextView SourceOrTargetTopText;

  @NonNull
  public final ImageView ivImageView;

  @NonNull
  public final ImageView ivTick;

  @NonNull
  public final FrameLayout nativeAdContainer13;

  @NonNull
  public final RelativeLayout rlDeviceContainer;

  @NonNull
  public final FrameLayout sourceTargetNativeAd;

  @NonNull
  public final TextView tvAdLoadingSourceTarget;

  /**
   * Private, so bind is the only way to construct this class, and every argument is a view already
   * found under rootView.
   */
  private SourceortargetBinding(@NonNull ScrollView rootView,
      @NonNull ImageView RemoteDeviceIsSourceButton, @NonNull ImageView RemoteDeviceIsTargetButton,
      @NonNull TextView SourceOrTargetOtherDeviceNameText,
      @NonNull LinearLayout SourceOrTargetPageLayout, @NonNull TextView SourceOrTargetText1,
      @NonNull TextView SourceOrTargetTopText, @NonNull ImageView ivImageView,
      @NonNull ImageView ivTick, @NonNull FrameLayout nativeAdContainer13,
      @NonNull RelativeLayout rlDeviceContainer, @NonNull FrameLayout sourceTargetNativeAd,
      @NonNull TextView tvAdLoadingSourceTarget) {
    this.rootView = rootView;
    this.RemoteDeviceIsSourceButton = RemoteDeviceIsSourceButton;
    this.RemoteDeviceIsTargetButton = RemoteDeviceIsTargetButton;
    this.SourceOrTargetOtherDeviceNameText = SourceOrTargetOtherDeviceNameText;
    this.SourceOrTargetPageLayout = SourceOrTargetPageLayout;
    this.SourceOrTargetText1 = SourceOrTargetText1;
    this.SourceOrTargetTopText = SourceOrTargetTopText;
    this.ivImageView = ivImageView;
    this.ivTick = ivTick;
    this.nativeAdContainer13 = nativeAdContainer13;
    this.rlDeviceContainer = rlDeviceContainer;
    this.sourceTargetNativeAd = sourceTargetNativeAd;
    this.tvAdLoadingSourceTarget = tvAdLoadingSourceTarget;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same object on every call; all the public fields refer to views inside this
    // root.
    return rootView;
  }

  @NonNull
  public static SourceortargetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the layout_
    // attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SourceortargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, even when attachToParent is true, so that inflate returns the
    // layout's own root rather than parent; parent is still used to build the root's layout
    // params.
    View root = inflater.inflate(R.layout.sourceortarget, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SourceortargetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a lookup returns null and breaks out of this labeled
    // block, id still holds the failing id and the message below names it.
    missingId: {
      // Lookups run in field order, so if several ids are absent only the first is reported; a
      // layout lacking both ivTick and rlDeviceContainer fails on ivTick.
      id = R.id.RemoteDeviceIsSourceButton;
      ImageView RemoteDeviceIsSourceButton = ViewBindings.findChildViewById(rootView, id);
      if (RemoteDeviceIsSourceButton == null) {
        break missingId;
      }

      id = R.id.RemoteDeviceIsTargetButton;
      ImageView RemoteDeviceIsTargetButton = ViewBindings.findChildViewById(rootView, id);
      if (RemoteDeviceIsTargetButton == null) {
        break missingId;
      }

      id = R.id.SourceOrTargetOtherDeviceNameText;
      TextView SourceOrTargetOtherDeviceNameText = ViewBindings.findChildViewById(rootView, id);
      if (SourceOrTargetOtherDeviceNameText == null) {
        break missingId;
      }

      id = R.id.SourceOrTargetPageLayout;
      LinearLayout SourceOrTargetPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (SourceOrTargetPageLayout == null) {
        break missingId;
      }

      id = R.id.SourceOrTargetText1;
      TextView SourceOrTargetText1 = ViewBindings.findChildViewById(rootView, id);
      if (SourceOrTargetText1 == null) {
        break missingId;
      }

      id = R.id.SourceOrTargetTopText;
      TextView SourceOrTargetTopText = ViewBindings.findChildViewById(rootView, id);
      if (SourceOrTargetTopText == null) {
        break missingId;
      }

      id = R.id.ivImageView;
      ImageView ivImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivImageView == null) {
        break missingId;
      }

      id = R.id.ivTick;
      ImageView ivTick = ViewBindings.findChildViewById(rootView, id);
      if (ivTick == null) {
        break missingId;
      }

      id = R.id.native_Ad_container13;
      FrameLayout nativeAdContainer13 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer13 == null) {
        break missingId;
      }

      id = R.id.rlDeviceContainer;
      RelativeLayout rlDeviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceContainer == null) {
        break missingId;
      }

      id = R.id.source_target_native_ad;
      FrameLayout sourceTargetNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (sourceTargetNativeAd == null) {
        break missingId;
      }

      id = R.id.tvAdLoadingSourceTarget;
      TextView tvAdLoadingSourceTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoadingSourceTarget == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the cast throws ClassCastException if
      // rootView is not a ScrollView.
      return new SourceortargetBinding((ScrollView) rootView, RemoteDeviceIsSourceButton,
          RemoteDeviceIsTargetButton, SourceOrTargetOtherDeviceNameText, SourceOrTargetPageLayout,
          SourceOrTargetText1, SourceOrTargetTopText, ivImageView, ivTick, nativeAdContainer13,
          rlDeviceContainer, sourceTargetNativeAd, tvAdLoadingSourceTarget);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
