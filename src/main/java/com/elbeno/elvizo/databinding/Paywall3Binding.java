/*
 * Binds the views of the paywall_3 layout to typed, final fields, so code that drives this screen
 * can reach each child directly. inflate builds the layout, optionally adds it to a parent, and
 * passes the root on to bind; bind can also be called alone on a tree that was inflated elsewhere.
 * bind requires every listed id to be present, checking them one after another, and builds the
 * object only after the last check succeeds. The view set matches the paywall_2 binding except for
 * two extra text views, textView and textView3, which are required in the same way as the others.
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
 * Holds references only: every field is final and assigned once in the constructor, so the binding
 * never points at views from a different inflation.
 */
public final class Paywall3Binding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, typed as ConstraintLayout rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPremium;

  @NonNull
  public final TextView close;

  @NonNull
  public final ConstraintLayout constraintLayout;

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

  /**
   * Present only in this layout's binding; bind fails for a tree that lacks this id, so a layout
   * shared with the other paywall binding would not satisfy it.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView3;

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

  @NonNull
  public final TextView workSmarter;

  /**
   * Private, so every instance passes through the null checks in bind first.
   */
  private Paywall3Binding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clPremium,
      @NonNull TextView close, @NonNull ConstraintLayout constraintLayout,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline5,
      @NonNull Guideline guidelineVertical, @NonNull ImageView imageView2, @NonNull ImageView imgStar,
      @NonNull LinearLayoutCompat layoutContent, @NonNull AppCompatButton subscribeBtn,
      @NonNull TextView textView, @NonNull TextView textView3, @NonNull TextView tvAds,
      @NonNull TextView tvBackup, @NonNull TextView tvCancelAnytime, @NonNull TextView tvGetRid,
      @NonNull TextView tvPlanDescription, @NonNull TextView tvPrice, @NonNull TextView tvPrivacy,
      @NonNull TextView tvSpecialOfr, @NonNull TextView tvTerms, @NonNull TextView tvTitle,
      @NonNull TextView tvUnlimitedTransfer, @NonNull TextView workSmarter) {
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
    this.textView = textView;
    this.textView3 = textView3;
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
    this.workSmarter = workSmarter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Always the view that bind received, never the parent given to inflate.
    return rootView;
  }

  @NonNull
  public static Paywall3Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's own layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at addView, so callers that attach must supply
   * the parent.
   */
  @NonNull
  public static Paywall3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes LayoutInflater return the inflated root itself; attaching through it
    // would return the parent, and bind would then look for children below the wrong view. Passing
    // the parent still lets the root's layout parameters be built for that container type.
    View root = inflater.inflate(R.layout.paywall_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so when an id is missing the exception leaves the new root
    // already inside the parent.
    return bind(root);
  }

  /**
   * Works on any tree that contains all the ids; the root must itself be a ConstraintLayout, or
   * the cast at construction throws ClassCastException once the lookups are done.
   */
  @NonNull
  public static Paywall3Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Each step first stores the id and then looks it up, so when a check fails id still holds
      // the one that was missing.
      id = R.id.cl_premium;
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

      // textView and textView3 are checked between subscribeBtn and tv_ads; if textView3 and
      // tv_ads were both absent, only textView3 would be reported.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tv_ads;
      // The local's declared class sets the expected type; a view of another class under this id
      // throws ClassCastException on this line instead of producing null.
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

      id = R.id.work_smarter;
      TextView workSmarter = ViewBindings.findChildViewById(rootView, id);
      if (workSmarter == null) {
        break missingId;
      }

      // Only reached once all lookups succeed, so the constructor never receives a null argument.
      return new Paywall3Binding((ConstraintLayout) rootView, clPremium, close, constraintLayout,
          guideline2, guideline3, guideline5, guidelineVertical, imageView2, imgStar,
          layoutContent, subscribeBtn, textView, textView3, tvAds, tvBackup, tvCancelAnytime,
          tvGetRid, tvPlanDescription, tvPrice, tvPrivacy, tvSpecialOfr, tvTerms, tvTitle,
          tvUnlimitedTransfer, workSmarter);
    }
    // The id is turned into its full name, package:id/entry, e.g.
    // com.elbeno.elvizo:id/textView3, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is raised before any binding object exists, so callers get either a
    // complete binding or none at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
