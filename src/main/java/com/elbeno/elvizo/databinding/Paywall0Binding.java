/*
 * Gives callers typed, non-null references to the views of the paywall_0 layout, so they avoid
 * repeated lookups by ID. A caller gets an instance from either inflate overload, which inflates
 * the layout and passes its root to bind, or calls bind on a view already inflated from that
 * layout. bind looks up twenty-four child views by ID in a fixed order. It either returns a
 * binding holding all of them or throws, naming the first ID it could not find. An instance never
 * changes after construction, and getRoot returns the top-level ConstraintLayout under which every
 * other view was found.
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
 * Every view reference is final, so a binding stays tied to the view tree it was built from.
 * Inflating the layout again needs a new binding.
 */
public final class Paywall0Binding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, while the child views are public fields that callers
   * read directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonMenu;

  @NonNull
  public final ConstraintLayout clPremium;

  @NonNull
  public final TextView close;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * A layout guide that bind requires like any visible view, so taking its ID out of the layout
   * makes bind throw.
   */
  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final ImageView imgPlanBasic;

  @NonNull
  public final ImageView imgPremiumGold;

  @NonNull
  public final ImageView imgStar;

  @NonNull
  public final LinearLayoutCompat layoutContent;

  /**
   * Typed as a plain ImageView, so only ImageView methods are reachable through this field.
   */
  @NonNull
  public final ImageView lottieAnim;

  @NonNull
  public final AppCompatButton subscribeBtn;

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
  public final TextView tvPlanPrice;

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
   * Private, so instances come only from bind, which has found every argument before calling this.
   */
  private Paywall0Binding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton buttonMenu,
      @NonNull ConstraintLayout clPremium, @NonNull TextView close,
      @NonNull ConstraintLayout constraintLayout, @NonNull Guideline guidelineVertical,
      @NonNull ImageView imgPlanBasic, @NonNull ImageView imgPremiumGold,
      @NonNull ImageView imgStar, @NonNull LinearLayoutCompat layoutContent,
      @NonNull ImageView lottieAnim, @NonNull AppCompatButton subscribeBtn, @NonNull TextView tvAds,
      @NonNull TextView tvBackup, @NonNull TextView tvCancelAnytime, @NonNull TextView tvGetRid,
      @NonNull TextView tvPlanDescription, @NonNull TextView tvPlanPrice,
      @NonNull TextView tvPrice, @NonNull TextView tvPrivacy, @NonNull TextView tvSpecialOfr,
      @NonNull TextView tvTerms, @NonNull TextView tvTitle, @NonNull TextView tvUnlimitedTransfer,
      @NonNull TextView workSmarter) {
    this.rootView = rootView;
    this.buttonMenu = buttonMenu;
    this.clPremium = clPremium;
    this.close = close;
    this.constraintLayout = constraintLayout;
    this.guidelineVertical = guidelineVertical;
    this.imgPlanBasic = imgPlanBasic;
    this.imgPremiumGold = imgPremiumGold;
    this.imgStar = imgStar;
    this.layoutContent = layoutContent;
    this.lottieAnim = lottieAnim;
    this.subscribeBtn = subscribeBtn;
    this.tvAds = tvAds;
    this.tvBackup = tvBackup;
    this.tvCancelAnytime = tvCancelAnytime;
    this.tvGetRid = tvGetRid;
    this.tvPlanDescription = tvPlanDescription;
    this.tvPlanPrice = tvPlanPrice;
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
    // The same ConstraintLayout that bind received, which is the view a caller places on screen.
    return rootView;
  }

  @NonNull
  public static Paywall0Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not resolved against any container, and
    // the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Paywall0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false so the call returns the layout's own root rather than the
    // parent. A non-null parent still supplies the LayoutParams.
    View root = inflater.inflate(R.layout.paywall_0, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so in that case parent must be non-null or this
      // call throws.
      parent.addView(root);
    }
    // Attaching happens before binding, so if an ID is missing, the exception comes after root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required IDs, searching rootView and its descendants
   * for each one.
   */
  @NonNull
  public static Paywall0Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, skipping
    // construction.
    missingId: {
      // id is set before each lookup so that after a break it still holds the ID that failed,
      // which the error message then reports.
      id = R.id.button_menu;
      AppCompatButton buttonMenu = ViewBindings.findChildViewById(rootView, id);
      // Checking stops at the first missing view. Views found earlier are discarded, later IDs are
      // never checked, and each call reports only one missing ID.
      if (buttonMenu == null) {
        break missingId;
      }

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

      id = R.id.guideline_vertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.img_plan_basic;
      ImageView imgPlanBasic = ViewBindings.findChildViewById(rootView, id);
      if (imgPlanBasic == null) {
        break missingId;
      }

      id = R.id.img_premium_gold;
      ImageView imgPremiumGold = ViewBindings.findChildViewById(rootView, id);
      if (imgPremiumGold == null) {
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

      id = R.id.lottie_anim;
      ImageView lottieAnim = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnim == null) {
        break missingId;
      }

      id = R.id.subscribeBtn;
      AppCompatButton subscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBtn == null) {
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

      id = R.id.tv_plan_price;
      TextView tvPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanPrice == null) {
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

      // Reached only after all twenty-four lookups succeed. The cast requires rootView itself to
      // be a ConstraintLayout; any other root type throws ClassCastException here.
      return new Paywall0Binding((ConstraintLayout) rootView, buttonMenu, clPremium, close,
          constraintLayout, guidelineVertical, imgPlanBasic, imgPremiumGold, imgStar, layoutContent,
          lottieAnim, subscribeBtn, tvAds, tvBackup, tvCancelAnytime, tvGetRid, tvPlanDescription,
          tvPlanPrice, tvPrice, tvPrivacy, tvSpecialOfr, tvTerms, tvTitle, tvUnlimitedTransfer,
          workSmarter);
    }
    // Turns the numeric ID into its full resource name. For example, if the tv_terms lookup
    // failed, the name has the form package:id/tv_terms.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
