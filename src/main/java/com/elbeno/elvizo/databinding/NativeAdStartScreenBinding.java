/*
 * Wraps the native_ad_start_screen layout in a typed holder whose root is a NativeAdView. Both
 * inflate overloads end in bind. bind looks up eleven child views by id in a fixed order, then
 * either builds the holder or throws, naming the first id it could not find. The holder keeps only
 * final references to views that already exist in the tree, so reading a field never searches the
 * hierarchy again.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.elbeno.elvizo.R;

public final class NativeAdStartScreenBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind sets it by casting the view it was handed.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adsLabel;

  @NonNull
  public final ConstraintLayout childrenRoot;

  @NonNull
  public final RelativeLayout relativeLayout4;

  @NonNull
  public final TextView smallAdAdvertiser;

  @NonNull
  public final ImageView smallAdAppIcon;

  @NonNull
  public final TextView smallAdBody;

  @NonNull
  public final Button smallAdCallToAction;

  @NonNull
  public final TextView smallAdHeadline;

  @NonNull
  public final ImageView smallAdImage;

  @NonNull
  public final RatingBar smallAdStars;

  /**
   * Private, so bind is the only way to build an instance. Every argument has already passed
   * bind's null check, which is why the NonNull marks on the public fields hold.
   */
  private NativeAdStartScreenBinding(@NonNull NativeAdView rootView, @NonNull MediaView adMedia,
      @NonNull TextView adsLabel, @NonNull ConstraintLayout childrenRoot,
      @NonNull RelativeLayout relativeLayout4, @NonNull TextView smallAdAdvertiser,
      @NonNull ImageView smallAdAppIcon, @NonNull TextView smallAdBody,
      @NonNull Button smallAdCallToAction, @NonNull TextView smallAdHeadline,
      @NonNull ImageView smallAdImage, @NonNull RatingBar smallAdStars) {
    this.rootView = rootView;
    this.adMedia = adMedia;
    this.adsLabel = adsLabel;
    this.childrenRoot = childrenRoot;
    this.relativeLayout4 = relativeLayout4;
    this.smallAdAdvertiser = smallAdAdvertiser;
    this.smallAdAppIcon = smallAdAppIcon;
    this.smallAdBody = smallAdBody;
    this.smallAdCallToAction = smallAdCallToAction;
    this.smallAdHeadline = smallAdHeadline;
    this.smallAdImage = smallAdImage;
    this.smallAdStars = smallAdStars;
  }

  /**
   * Narrows ViewBinding's View return type to NativeAdView, so callers can use the ad view's own
   * methods without a cast.
   */
  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdStartScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from, and the root is
    // attached nowhere until the caller adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdStartScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false even when attaching, so the parent only supplies layout params and
    // the call returns the inflated root rather than the parent. Attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.native_ad_start_screen, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    // Running bind right after inflating means a layout that lost one of these ids fails at
    // inflate time, not later on first use.
    return bind(root);
  }

  /**
   * rootView must itself be a NativeAdView. Even when every child is found, the cast at the end
   * throws ClassCastException for any other root type.
   */
  @NonNull
  public static NativeAdStartScreenBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception below.
    int id;
    // Each step sets id before searching, so after a break id still holds the lookup that failed.
    // Lookups stop at the first miss, so one call reports at most one missing view.
    missingId: {
      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ads_label;
      TextView adsLabel = ViewBindings.findChildViewById(rootView, id);
      if (adsLabel == null) {
        break missingId;
      }

      id = R.id.children_root;
      ConstraintLayout childrenRoot = ViewBindings.findChildViewById(rootView, id);
      if (childrenRoot == null) {
        break missingId;
      }

      id = R.id.relativeLayout4;
      RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout4 == null) {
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

      // Reached only when all eleven lookups returned views.
      return new NativeAdStartScreenBinding((NativeAdView) rootView, adMedia, adsLabel,
          childrenRoot, relativeLayout4, smallAdAdvertiser, smallAdAppIcon, smallAdBody,
          smallAdCallToAction, smallAdHeadline, smallAdImage, smallAdStars);
    }
    // Resolves the numeric id to its full package:id/name form; a failed ads_label lookup, for
    // example, ends in package:id/ads_label.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the layout mismatch as a NullPointerException, so handlers that catch only other
    // exception types will not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
