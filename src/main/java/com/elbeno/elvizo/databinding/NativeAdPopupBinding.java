/*
 * Binds the native_ad_popup layout, rooted in a NativeAdView from the Google Mobile Ads SDK, to
 * typed fields for thirteen children. Among them are a MediaView, a CardView, a RelativeLayout, a
 * RatingBar, two ImageViews and six TextViews. inflate passes the new root to bind, which checks
 * the ids from ad_media to text_rating in that order. The first one absent ends the checks with a
 * NullPointerException naming it. The constructor runs only after all thirteen checks pass, so no
 * field of an instance is null.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.elbeno.elvizo.R;

public final class NativeAdPopupBinding implements ViewBinding {
  /**
   * Returned by getRoot with its NativeAdView type, so callers reach the ad container without a
   * cast.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adsLabel;

  @NonNull
  public final ConstraintLayout childrenRoot;

  /**
   * Typed as CardView, so callers get card methods on it directly; bind fails if the view under
   * this id is of another class.
   */
  @NonNull
  public final CardView idButtonParent;

  @NonNull
  public final RelativeLayout relativeLayout4;

  @NonNull
  public final TextView smallAdAdvertiser;

  @NonNull
  public final ImageView smallAdAppIcon;

  @NonNull
  public final TextView smallAdBody;

  @NonNull
  public final TextView smallAdCallToAction;

  @NonNull
  public final TextView smallAdHeadline;

  @NonNull
  public final ImageView smallAdImage;

  @NonNull
  public final RatingBar smallAdStars;

  /**
   * A separate TextView from smallAdStars; bind requires both, so a layout that keeps only one of
   * them cannot be bound.
   */
  @NonNull
  public final TextView textRating;

  /**
   * Private; only bind constructs an instance, and only after every lookup has succeeded.
   */
  private NativeAdPopupBinding(@NonNull NativeAdView rootView, @NonNull MediaView adMedia,
      @NonNull TextView adsLabel, @NonNull ConstraintLayout childrenRoot,
      @NonNull CardView idButtonParent, @NonNull RelativeLayout relativeLayout4,
      @NonNull TextView smallAdAdvertiser, @NonNull ImageView smallAdAppIcon,
      @NonNull TextView smallAdBody, @NonNull TextView smallAdCallToAction,
      @NonNull TextView smallAdHeadline, @NonNull ImageView smallAdImage,
      @NonNull RatingBar smallAdStars, @NonNull TextView textRating) {
    this.rootView = rootView;
    this.adMedia = adMedia;
    this.adsLabel = adsLabel;
    this.childrenRoot = childrenRoot;
    this.idButtonParent = idButtonParent;
    this.relativeLayout4 = relativeLayout4;
    this.smallAdAdvertiser = smallAdAdvertiser;
    this.smallAdAppIcon = smallAdAppIcon;
    this.smallAdBody = smallAdBody;
    this.smallAdCallToAction = smallAdCallToAction;
    this.smallAdHeadline = smallAdHeadline;
    this.smallAdImage = smallAdImage;
    this.smallAdStars = smallAdStars;
    this.textRating = textRating;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so the root gets no layout parameters from a container
   * until a caller adds it somewhere.
   */
  @NonNull
  public static NativeAdPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the NativeAdView itself; with true it would return
    // the parent, and the cast in bind would fail. parent must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.native_ad_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdPopupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Lookups run in the order the constructor takes its arguments, and each sets id first. If
      // the first three are found and id_button_parent is not, id holds that id at the break and
      // the message names it.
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

      id = R.id.id_button_parent;
      // The generic return of findChildViewById is cast to CardView at this assignment. A view of
      // another class under this id throws ClassCastException rather than breaking out.
      CardView idButtonParent = ViewBindings.findChildViewById(rootView, id);
      if (idButtonParent == null) {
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
      TextView smallAdCallToAction = ViewBindings.findChildViewById(rootView, id);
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

      // The last check; passing it is the only path to the constructor below.
      id = R.id.text_rating;
      TextView textRating = ViewBindings.findChildViewById(rootView, id);
      if (textRating == null) {
        break missingId;
      }

      return new NativeAdPopupBinding((NativeAdView) rootView, adMedia, adsLabel, childrenRoot,
          idButtonParent, relativeLayout4, smallAdAdvertiser, smallAdAppIcon, smallAdBody,
          smallAdCallToAction, smallAdHeadline, smallAdImage, smallAdStars, textRating);
    }
    // getResourceName yields a package:type/entry name, so the message reads "Missing required
    // view with ID: " followed by that name. An id unknown to the resources would make
    // getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
