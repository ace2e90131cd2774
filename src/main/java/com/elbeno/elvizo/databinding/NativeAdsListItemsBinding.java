/*
 * Wraps one inflated native_ads_list_items tree with a NativeAdView root and keeps nine descendant
 * views as final fields. Callers get an instance from inflate, which inflates, optionally attaches
 * and then binds, or from bind on an existing tree. bind resolves the ids one after another and
 * throws on the first that is absent, which makes every field of a returned instance non-null. The
 * field set and lookup order mirror NativeAdsHomeScreenBinding; only the layout resource differs.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.elbeno.elvizo.R;

public final class NativeAdsListItemsBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adsLabel;

  @NonNull
  public final CardView childrenRoot;

  @NonNull
  public final TextView smallAdAdvertiser;

  @NonNull
  public final ImageView smallAdAppIcon;

  @NonNull
  public final TextView smallAdBody;

  /**
   * Must be a Button in the layout, since bind stores the found view with this type.
   */
  @NonNull
  public final Button smallAdCallToAction;

  @NonNull
  public final TextView smallAdHeadline;

  @NonNull
  public final ImageView smallAdImage;

  @NonNull
  public final RatingBar smallAdStars;

  /**
   * Private, so bind's null checks run before any instance exists.
   */
  private NativeAdsListItemsBinding(@NonNull NativeAdView rootView, @NonNull TextView adsLabel,
      @NonNull CardView childrenRoot, @NonNull TextView smallAdAdvertiser,
      @NonNull ImageView smallAdAppIcon, @NonNull TextView smallAdBody,
      @NonNull Button smallAdCallToAction, @NonNull TextView smallAdHeadline,
      @NonNull ImageView smallAdImage, @NonNull RatingBar smallAdStars) {
    this.rootView = rootView;
    this.adsLabel = adsLabel;
    this.childrenRoot = childrenRoot;
    this.smallAdAdvertiser = smallAdAdvertiser;
    this.smallAdAppIcon = smallAdAppIcon;
    this.smallAdBody = smallAdBody;
    this.smallAdCallToAction = smallAdCallToAction;
    this.smallAdHeadline = smallAdHeadline;
    this.smallAdImage = smallAdImage;
    this.smallAdStars = smallAdStars;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdsListItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdsListItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses false for attachToRoot so that inflate returns the new root for bind. Attaching, if
    // requested, is done by hand just below.
    View root = inflater.inflate(R.layout.native_ads_list_items, parent, false);
    // parent must not be null on this path, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdsListItemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The first failed lookup leaves its id in id and exits the block. Later ids are never
      // checked, so only one missing view is reported per call.
      id = R.id.ads_label;
      TextView adsLabel = ViewBindings.findChildViewById(rootView, id);
      if (adsLabel == null) {
        break missingId;
      }

      id = R.id.children_root;
      CardView childrenRoot = ViewBindings.findChildViewById(rootView, id);
      if (childrenRoot == null) {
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
      Button smallAdCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (smallAdCallToAction == null) {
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

      // All nine children were found. The cast throws ClassCastException if the root is not a
      // NativeAdView.
      return new NativeAdsListItemsBinding((NativeAdView) rootView, adsLabel, childrenRoot,
          smallAdAdvertiser, smallAdAppIcon, smallAdBody, smallAdCallToAction, smallAdHeadline,
          smallAdImage, smallAdStars);
    }
    // Converts the numeric id into its resource name so the exception text identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
