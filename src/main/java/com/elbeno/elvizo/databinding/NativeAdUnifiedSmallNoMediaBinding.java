/*
 * Wraps one inflated native_ad_unified_small_no_media layout tree and keeps direct references to
 * thirteen of its descendant views, so callers reach them as fields instead of looking them up
 * again. Both inflate methods end in bind, and bind is also the entry point for a tree that was
 * inflated elsewhere. bind finds every required child by id, stops at the first one that is absent
 * and throws, and otherwise builds the instance through the private constructor. As a result,
 * every public field of an instance is non-null. Instances hold no state beyond these final
 * references.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.card.MaterialCardView;
import com.elbeno.elvizo.R;

public final class NativeAdUnifiedSmallNoMediaBinding implements ViewBinding {
  /**
   * Stored as a NativeAdView because bind casts the root to that type, so getRoot can return the
   * narrower type with no cast by the caller.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final ImageView adLabel;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final ConstraintLayout childrenRoot;

  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final Guideline guideline13;

  @NonNull
  public final TextView smallAdAdvertiser;

  @NonNull
  public final ImageView smallAdAppIcon;

  @NonNull
  public final TextView smallAdBody;

  @NonNull
  public final TextView smallAdCallToAction;

  @NonNull
  public final MaterialCardView smallAdCallToActionParent;

  @NonNull
  public final TextView smallAdHeadline;

  @NonNull
  public final ImageView smallAdImage;

  @NonNull
  public final RatingBar smallAdStars;

  /**
   * Private, so bind is the only way to create an instance, and each argument has already been
   * checked against null there.
   */
  private NativeAdUnifiedSmallNoMediaBinding(@NonNull NativeAdView rootView,
      @NonNull ImageView adLabel, @NonNull MediaView adMedia,
      @NonNull ConstraintLayout childrenRoot, @NonNull Guideline guideline12,
      @NonNull Guideline guideline13, @NonNull TextView smallAdAdvertiser,
      @NonNull ImageView smallAdAppIcon, @NonNull TextView smallAdBody,
      @NonNull TextView smallAdCallToAction, @NonNull MaterialCardView smallAdCallToActionParent,
      @NonNull TextView smallAdHeadline, @NonNull ImageView smallAdImage,
      @NonNull RatingBar smallAdStars) {
    this.rootView = rootView;
    this.adLabel = adLabel;
    this.adMedia = adMedia;
    this.childrenRoot = childrenRoot;
    this.guideline12 = guideline12;
    this.guideline13 = guideline13;
    this.smallAdAdvertiser = smallAdAdvertiser;
    this.smallAdAppIcon = smallAdAppIcon;
    this.smallAdBody = smallAdBody;
    this.smallAdCallToAction = smallAdCallToAction;
    this.smallAdCallToActionParent = smallAdCallToActionParent;
    this.smallAdHeadline = smallAdHeadline;
    this.smallAdImage = smallAdImage;
    this.smallAdStars = smallAdStars;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout attributes have no container to resolve
   * against and the result is not attached anywhere.
   */
  @NonNull
  public static NativeAdUnifiedSmallNoMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdUnifiedSmallNoMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when the caller wants the view attached, because the parent only supplies
    // layout params here. With true, inflate would return the parent instead of the new root, and
    // bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.native_ad_unified_small_no_media, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdUnifiedSmallNoMediaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Each lookup searches the views beneath rootView, not rootView itself. The order of these
      // checks decides which id is reported when several are missing: with ad_label present and
      // ad_media absent, id is left as R.id.ad_media when the block exits.
      id = R.id.ad_label;
      ImageView adLabel = ViewBindings.findChildViewById(rootView, id);
      if (adLabel == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.children_root;
      ConstraintLayout childrenRoot = ViewBindings.findChildViewById(rootView, id);
      if (childrenRoot == null) {
        break missingId;
      }

      id = R.id.guideline12;
      Guideline guideline12 = ViewBindings.findChildViewById(rootView, id);
      if (guideline12 == null) {
        break missingId;
      }

      id = R.id.guideline13;
      Guideline guideline13 = ViewBindings.findChildViewById(rootView, id);
      if (guideline13 == null) {
        break missingId;
      }

      id = R.id.small_ad_advertiser;
      TextView smallAdAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (smallAdAdvertiser == null) {
        break missingId;
      }

      id = R.id.small_ad_app_icon;
      ImageView smallAdAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (smallAdAppIcon == null) {
        break missingId;
      }

      id = R.id.small_ad_body;
      TextView smallAdBody = ViewBindings.findChildViewById(rootView, id);
      if (smallAdBody == null) {
        break missingId;
      }

      id = R.id.small_ad_call_to_action;
      TextView smallAdCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (smallAdCallToAction == null) {
        break missingId;
      }

      id = R.id.small_ad_call_to_action_parent;
      MaterialCardView smallAdCallToActionParent = ViewBindings.findChildViewById(rootView, id);
      if (smallAdCallToActionParent == null) {
        break missingId;
      }

      id = R.id.small_ad_headline;
      TextView smallAdHeadline = ViewBindings.findChildViewById(rootView, id);
      if (smallAdHeadline == null) {
        break missingId;
      }

      id = R.id.small_ad_image;
      ImageView smallAdImage = ViewBindings.findChildViewById(rootView, id);
      if (smallAdImage == null) {
        break missingId;
      }

      id = R.id.small_ad_stars;
      RatingBar smallAdStars = ViewBindings.findChildViewById(rootView, id);
      if (smallAdStars == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast throws ClassCastException if
      // rootView is not a NativeAdView.
      return new NativeAdUnifiedSmallNoMediaBinding((NativeAdView) rootView, adLabel, adMedia,
          childrenRoot, guideline12, guideline13, smallAdAdvertiser, smallAdAppIcon, smallAdBody,
          smallAdCallToAction, smallAdCallToActionParent, smallAdHeadline, smallAdImage,
          smallAdStars);
    }
    // Reached only through a break, so id holds the first missing id. getResourceName turns it
    // into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull contract on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
