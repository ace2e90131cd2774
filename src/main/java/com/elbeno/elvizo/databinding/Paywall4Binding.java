/*
 * Wraps an inflated paywall_4 layout and holds direct, non-null references to its root and named
 * child views, so callers skip repeated view lookups. The two inflate overloads build the view
 * tree, and the three-argument one can attach it to a parent; both hand the root to bind. bind
 * looks up every required child in a fixed order and builds the object through the private
 * constructor. If any child is absent, no binding is returned and an exception names the first
 * missing id. All fields are final and set once, so a binding always reflects the tree it was
 * bound to.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeno.elvizo.R;

/**
 * Instances can only come from bind, directly or through inflate, because the constructor is
 * private.
 */
public final class Paywall4Binding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; it is typed ConstraintLayout because bind casts
   * the given root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPremium;

  @NonNull
  public final TextView close;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Guidelines are constraint anchors rather than visible content, yet bind still requires them,
   * so removing one from the layout makes binding fail.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imgStar;

  @NonNull
  public final LinearLayoutCompat layoutContent;

  @NonNull
  public final AppCompatButton subscribeBtn;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvAds;

  @NonNull
  public final TextView tvBackup;

  @NonNull
  public final TextView tvCancelAnytime;

  @NonNull
  public final TextView tvGetRid;

  @NonNull
  public final TextView tvPlanDescription;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvSpecialOfr;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnlimitedTransfer;

  /**
   * Typed as plain View, so only View methods are reachable without a cast, and any view type
   * carrying this id satisfies the lookup.
   */
  @NonNull
  public final View view;

  @NonNull
  public final TextView workSmarter;

  /**
   * Parameter order must match the argument list in bind exactly, since many parameters share a
   * type and a swap would still compile.
   */
  private Paywall4Binding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clPremium,
      @NonNull TextView close, @NonNull ConstraintLayout constraintLayout,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline5,
      @NonNull Guideline guidelineVertical, @NonNull ImageView imageView2,
      @NonNull ImageView imgStar, @NonNull LinearLayoutCompat layoutContent,
      @NonNull AppCompatButton subscribeBtn, @NonNull TextView textView5, @NonNull TextView tvAds,
      @NonNull TextView tvBackup, @NonNull TextView tvCancelAnytime, @NonNull TextView tvGetRid,
      @NonNull TextView tvPlanDescription, @NonNull TextView tvPrice, @NonNull TextView tvPrivacy,
      @NonNull TextView tvSpecialOfr, @NonNull TextView tvTerms, @NonNull TextView tvTitle,
      @NonNull TextView tvUnlimitedTransfer, @NonNull View view, @NonNull TextView workSmarter) {
    this.rootView = rootView;
    this.clPremium = clPremium;
    this.close = close;
    this.constraintLayout = constraintLayout;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline5 = guideline5;
    this.guidelineVertical = guidelineVertical;
    this.imageView2 = imageView2;
    this.imgStar = imgStar;
    this.layoutContent = layoutContent;
    this.subscribeBtn = subscribeBtn;
    this.textView5 = textView5;
    this.tvAds = tvAds;
    this.tvBackup = tvBackup;
    this.tvCancelAnytime = tvCancelAnytime;
    this.tvGetRid = tvGetRid;
    this.tvPlanDescription = tvPlanDescription;
    this.tvPrice = tvPrice;
    this.tvPrivacy = tvPrivacy;
    this.tvSpecialOfr = tvSpecialOfr;
    this.tvTerms = tvTerms;
    this.tvTitle = tvTitle;
    this.tvUnlimitedTransfer = tvUnlimitedTransfer;
    this.view = view;
    this.workSmarter = workSmarter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Paywall4Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container from which to build layout params, so the
    // root's layout_ size attributes are not turned into params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Paywall4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than the parent, while a non-null
    // parent still supplies matching layout params; attaching happens separately below.
    View root = inflater.inflate(R.layout.paywall_4, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, the root has already been added to the parent when attachToParent was
    // true.
    return bind(root);
  }

  @NonNull
  public static Paywall4Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Every lookup that succeeds falls through to the return at the end; only a failed lookup
    // leaves the block early and reaches the throw.
    missingId: {
      // The lookup order decides which id is reported: if both tv_price and tv_terms were absent,
      // tv_price comes first and is the one named.
      id = R.id.cl_premium;
      // The search runs among rootView's descendants, and a null result means no view with this id
      // exists under the root.
      ConstraintLayout clPremium = ViewBindings.findChildViewById(rootView, id);
      if (clPremium == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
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

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline_vertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.img_star;
      ImageView imgStar = ViewBindings.findChildViewById(rootView, id);
      if (imgStar == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayoutCompat layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.subscribeBtn;
      AppCompatButton subscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBtn == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tv_ads;
      TextView tvAds = ViewBindings.findChildViewById(rootView, id);
      if (tvAds == null) {
        break missingId;
      }

      id = R.id.tv_backup;
      TextView tvBackup = ViewBindings.findChildViewById(rootView, id);
      if (tvBackup == null) {
        break missingId;
      }

      id = R.id.tv_cancel_anytime;
      TextView tvCancelAnytime = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAnytime == null) {
        break missingId;
      }

      id = R.id.tv_get_rid;
      TextView tvGetRid = ViewBindings.findChildViewById(rootView, id);
      if (tvGetRid == null) {
        break missingId;
      }

      id = R.id.tv_plan_description;
      TextView tvPlanDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanDescription == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_special_ofr;
      TextView tvSpecialOfr = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialOfr == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unlimited_transfer;
      TextView tvUnlimitedTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlimitedTransfer == null) {
        break missingId;
      }

      // Any view type with this id matches, because the result is taken as a plain View.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.work_smarter;
      TextView workSmarter = ViewBindings.findChildViewById(rootView, id);
      if (workSmarter == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException even
      // after every child was found.
      return new Paywall4Binding((ConstraintLayout) rootView, clPremium, close, constraintLayout,
          guideline2, guideline3, guideline5, guidelineVertical, imageView2, imgStar, layoutContent,
          subscribeBtn, textView5, tvAds, tvBackup, tvCancelAnytime, tvGetRid, tvPlanDescription,
          tvPrice, tvPrivacy, tvSpecialOfr, tvTerms, tvTitle, tvUnlimitedTransfer, view,
          workSmarter);
    }
    // id still holds the value whose lookup failed; getResourceName renders it in
    // package:type/entry form, so the message ends in something like id/tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, matching the non-null guarantee the
    // fields would otherwise break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
