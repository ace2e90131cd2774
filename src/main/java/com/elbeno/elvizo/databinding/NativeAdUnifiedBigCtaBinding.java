/*
 * Wraps the native_ad_unified_big_cta layout in a typed holder rooted at a NativeAdView. Both
 * inflate overloads hand their result to bind. bind resolves fourteen child views by id in a fixed
 * order and either returns the holder or throws for the first id it could not find. Besides the ad
 * content views, the layout must keep two Guideline views, an emptyContainer, a call-to-action
 * card and textView2 under these ids, since bind requires every one of them. The call-to-action
 * view here is a TextView inside a ConstraintLayout card, not a Button.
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

public final class NativeAdUnifiedBigCtaBinding implements ViewBinding {
  /**
   * Reached only through getRoot; bind stores its argument here after casting it to NativeAdView.
   */
  @NonNull
  private final NativeAdView rootView;

  /**
   * The container around the call-to-action text; code that sets the click target or background of
   * the action may need this view rather than smallAdCallToAction.
   */
  @NonNull
  public final ConstraintLayout adCallToActionCard;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final ConstraintLayout childrenRoot;

  @NonNull
  public final ConstraintLayout emptyContainer;

  /**
   * Guideline views are held like any other child, so removing either guideline from the layout
   * makes bind throw.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final TextView smallAdAdvertiser;

  @NonNull
  public final ImageView smallAdAppIcon;

  @NonNull
  public final TextView smallAdBody;

  /**
   * A TextView, not a Button, so code written against a Button field will not compile when
   * switched to this holder.
   */
  @NonNull
  public final TextView smallAdCallToAction;

  @NonNull
  public final TextView smallAdHeadline;

  @NonNull
  public final ImageView smallAdImage;

  @NonNull
  public final RatingBar smallAdStars;

  @NonNull
  public final TextView textView2;

  /**
   * Private; bind passes in the fourteen views it found plus the cast root, all already checked
   * for null.
   */
  private NativeAdUnifiedBigCtaBinding(@NonNull NativeAdView rootView,
      @NonNull ConstraintLayout adCallToActionCard, @NonNull MediaView adMedia,
      @NonNull ConstraintLayout childrenRoot, @NonNull ConstraintLayout emptyContainer,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull TextView smallAdAdvertiser, @NonNull ImageView smallAdAppIcon,
      @NonNull TextView smallAdBody, @NonNull TextView smallAdCallToAction,
      @NonNull TextView smallAdHeadline, @NonNull ImageView smallAdImage,
      @NonNull RatingBar smallAdStars, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.adCallToActionCard = adCallToActionCard;
    this.adMedia = adMedia;
    this.childrenRoot = childrenRoot;
    this.emptyContainer = emptyContainer;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.smallAdAdvertiser = smallAdAdvertiser;
    this.smallAdAppIcon = smallAdAppIcon;
    this.smallAdBody = smallAdBody;
    this.smallAdCallToAction = smallAdCallToAction;
    this.smallAdHeadline = smallAdHeadline;
    this.smallAdImage = smallAdImage;
    this.smallAdStars = smallAdStars;
    this.textView2 = textView2;
  }

  /**
   * Narrows the return type to NativeAdView so callers need no cast.
   */
  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdUnifiedBigCtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the caller places the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdUnifiedBigCtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false so the call returns the inflated root itself. A non-null parent only
    // contributes layout params here.
    View root = inflater.inflate(R.layout.native_ad_unified_big_cta, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws a NullPointerException.
      parent.addView(root);
    }
    // bind checks all fourteen ids right away, so a layout that dropped one fails during
    // inflation.
    return bind(root);
  }

  /**
   * The given view must be a NativeAdView. Otherwise the cast when building the holder throws
   * ClassCastException, even when all children are present.
   */
  @NonNull
  public static NativeAdUnifiedBigCtaBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception below.
    int id;
    // Setting id before every lookup leaves the failing id in place when control breaks out. The
    // search stops at the first miss, so later missing views go unreported until that one is
    // restored.
    missingId: {
      id = R.id.ad_call_to_action_card;
      ConstraintLayout adCallToActionCard = ViewBindings.findChildViewById(rootView, id);
      if (adCallToActionCard == null) {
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

      id = R.id.emptyContainer;
      ConstraintLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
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

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Reached only if all fourteen lookups succeeded; arguments follow the constructor's
      // parameter order.
      return new NativeAdUnifiedBigCtaBinding((NativeAdView) rootView, adCallToActionCard, adMedia,
          childrenRoot, emptyContainer, guideline2, guideline3, smallAdAdvertiser, smallAdAppIcon,
          smallAdBody, smallAdCallToAction, smallAdHeadline, smallAdImage, smallAdStars, textView2);
    }
    // Yields the full package:id/name form; a missing guideline3, for example, gives
    // package:id/guideline3.
    String missingId = rootView.getResources().getResourceName(id);
    // The mismatch is raised as a NullPointerException whose message carries that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
