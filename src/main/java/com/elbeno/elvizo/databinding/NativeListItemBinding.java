/*
 * Wraps one inflated native_list_item tree whose root is a MaterialCardView and exposes four views
 * from it as fields. inflate inflates the layout detached, optionally adds it to a parent, and
 * calls bind. bind looks up the three descendant ids in order and throws on the first one it
 * cannot find.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.elbeno.elvizo.R;

public final class NativeListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout adBanner;

  /**
   * Holds the same object as the root that getRoot returns, not a separate child view.
   */
  @NonNull
  public final MaterialCardView adBannerParent;

  @NonNull
  public final ImageView cpIv;

  @NonNull
  public final TextView loadingTv;

  private NativeListItemBinding(@NonNull MaterialCardView rootView, @NonNull FrameLayout adBanner,
      @NonNull MaterialCardView adBannerParent, @NonNull ImageView cpIv,
      @NonNull TextView loadingTv) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.adBannerParent = adBannerParent;
    this.cpIv = cpIv;
    this.loadingTv = loadingTv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives the card itself. With attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.native_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.ad_banner;
      FrameLayout adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      // Taken from rootView itself rather than looked up, since findChildViewById searches only
      // beneath the root. This cast, like the one in the return below, throws ClassCastException
      // if the root is not a MaterialCardView.
      MaterialCardView adBannerParent = (MaterialCardView) rootView;

      // Checked after ad_banner, so when both are missing only ad_banner is named.
      id = R.id.cp_iv;
      ImageView cpIv = ViewBindings.findChildViewById(rootView, id);
      if (cpIv == null) {
        break missingId;
      }

      id = R.id.loading_tv;
      TextView loadingTv = ViewBindings.findChildViewById(rootView, id);
      if (loadingTv == null) {
        break missingId;
      }

      return new NativeListItemBinding((MaterialCardView) rootView, adBanner, adBannerParent, cpIv,
          loadingTv);
    }
    // id is the first of ad_banner, cp_iv or loading_tv that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
