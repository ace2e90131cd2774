/*
 * Wraps the native_ad_unified_big layout in a typed holder rooted at a NativeAdView. Inflating
 * goes through bind. bind checks for nine child views by id in a set order and either returns the
 * filled holder or throws with the name of the first missing id. The call-to-action view is typed
 * as a Button, so the layout must declare it as one for the field to hold the right type.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.elbeno.elvizo.R;

public final class NativeAdUnifiedBigBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same view bind received, cast to NativeAdView.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final ConstraintLayout childrenRoot;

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
   * Only bind calls this, after every view is known to be non-null.
   */
  private NativeAdUnifiedBigBinding(@NonNull NativeAdView rootView, @NonNull MediaView adMedia,
      @NonNull ConstraintLayout childrenRoot, @NonNull TextView smallAdAdvertiser,
      @NonNull ImageView smallAdAppIcon, @NonNull TextView smallAdBody,
      @NonNull Button smallAdCallToAction, @NonNull TextView smallAdHeadline,
      @NonNull ImageView smallAdImage, @NonNull RatingBar smallAdStars) {
    this.rootView = rootView;
    this.adMedia = adMedia;
    this.childrenRoot = childrenRoot;
    this.smallAdAdvertiser = smallAdAdvertiser;
    this.smallAdAppIcon = smallAdAppIcon;
    this.smallAdBody = smallAdBody;
    this.smallAdCallToAction = smallAdCallToAction;
    this.smallAdHeadline = smallAdHeadline;
    this.smallAdImage = smallAdImage;
    this.smallAdStars = smallAdStars;
  }

  /**
   * Returns NativeAdView instead of plain View, which spares callers a cast.
   */
  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdUnifiedBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdUnifiedBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the result as the inflated root itself, while a
    // non-null parent still shapes its layout params.
    View root = inflater.inflate(R.layout.native_ad_unified_big, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    // Inflated views are validated at once, so a layout missing a required id fails on this call.
    return bind(root);
  }

  /**
   * Works on any tree already inflated from this layout. A root that is not a NativeAdView fails
   * at the cast below with ClassCastException.
   */
  @NonNull
  public static NativeAdUnifiedBigBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception below.
    int id;
    // id is overwritten before each lookup, so whatever it holds on a break names the view that
    // was absent. Only the first absent view in this order is reported.
    missingId: {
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

      // Reached only after all nine lookups succeed; the order of arguments must match the
      // constructor's parameter order.
      return new NativeAdUnifiedBigBinding((NativeAdView) rootView, adMedia, childrenRoot,
          smallAdAdvertiser, smallAdAppIcon, smallAdBody, smallAdCallToAction, smallAdHeadline,
          smallAdImage, smallAdStars);
    }
    // Turns the id into a full package:id/name string; if small_ad_body is absent, for example,
    // the message ends in package:id/small_ad_body.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
