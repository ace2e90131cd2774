/*
 * Binds the native_ad_media_list_item layout, whose root is a NativeAdView from the Google Mobile
 * Ads SDK, to typed fields for twelve child views. Among them are a MediaView, a RatingBar and
 * several TextViews. inflate passes the new root to bind, which checks the twelve ids in a fixed
 * order and throws a NullPointerException naming the first absent one. An instance exists only
 * when every child was found.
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
import com.elbeno.elvizo.R;

public final class NativeAdMediaListItemBinding implements ViewBinding {
  /**
   * Typed as NativeAdView, so getRoot gives callers the ad container without a cast.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final ImageView adLabel;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final ConstraintLayout childrenRoot;

  /**
   * A ConstraintLayout Guideline is still a View with an id, so bind requires it like any other
   * child even though it draws nothing.
   */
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
  public final TextView smallAdHeadline;

  @NonNull
  public final ImageView smallAdImage;

  @NonNull
  public final RatingBar smallAdStars;

  /**
   * Declared as a plain View, so bind only checks that it is present, not that it is a particular
   * subtype.
   */
  @NonNull
  public final View view2;

  /**
   * Private; bind calls it only after all twelve lookups succeed.
   */
  private NativeAdMediaListItemBinding(@NonNull NativeAdView rootView,
      @NonNull ImageView adLabel, @NonNull MediaView adMedia,
      @NonNull ConstraintLayout childrenRoot, @NonNull Guideline guideline13,
      @NonNull TextView smallAdAdvertiser, @NonNull ImageView smallAdAppIcon,
      @NonNull TextView smallAdBody, @NonNull TextView smallAdCallToAction,
      @NonNull TextView smallAdHeadline, @NonNull ImageView smallAdImage,
      @NonNull RatingBar smallAdStars, @NonNull View view2) {
    this.rootView = rootView;
    this.adLabel = adLabel;
    this.adMedia = adMedia;
    this.childrenRoot = childrenRoot;
    this.guideline13 = guideline13;
    this.smallAdAdvertiser = smallAdAdvertiser;
    this.smallAdAppIcon = smallAdAppIcon;
    this.smallAdBody = smallAdBody;
    this.smallAdCallToAction = smallAdCallToAction;
    this.smallAdHeadline = smallAdHeadline;
    this.smallAdImage = smallAdImage;
    this.smallAdStars = smallAdStars;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdMediaListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdMediaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the NativeAdView itself rather than the parent,
    // which bind needs for its cast. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.native_ad_media_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdMediaListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // id tracks the lookup in progress. If, say, ad_label and ad_media are found but
      // children_root is not, the break leaves id equal to the children_root id, and that is the
      // name reported.
      id = R.id.ad_label;
      ImageView adLabel = ViewBindings.findChildViewById(rootView, id);
      if (adLabel == null) {
        break missingId;
      }

      id = R.id.ad_media;
      // findChildViewById returns the view already typed as MediaView through its generic return.
      // A view of another class under this id fails with ClassCastException at this assignment
      // instead of breaking out.
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.children_root;
      ConstraintLayout childrenRoot = ViewBindings.findChildViewById(rootView, id);
      if (childrenRoot == null) {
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

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The final cast throws ClassCastException if the inflated root is not a NativeAdView; it
      // runs only after all children have been found.
      return new NativeAdMediaListItemBinding((NativeAdView) rootView, adLabel, adMedia,
          childrenRoot, guideline13, smallAdAdvertiser, smallAdAppIcon, smallAdBody,
          smallAdCallToAction, smallAdHeadline, smallAdImage, smallAdStars, view2);
    }
    // Reached only through a break, so id holds the first missing view. getResourceName turns it
    // into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
