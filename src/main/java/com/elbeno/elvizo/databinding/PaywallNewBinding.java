/*
 * Wraps the paywall_new layout so callers reach its 26 child views through typed final fields
 * instead of repeated findViewById calls. Either inflate overload builds the view tree and hands
 * its root to bind. bind looks up every child id in a fixed order and builds the object only when
 * all of them are present. The first id that cannot be found aborts binding with a
 * NullPointerException naming that id, so a layout edit that drops or renames a view fails on the
 * first bind. The root of the layout must be a ConstraintLayout, because bind casts it to one.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeno.elvizo.R;

public final class PaywallNewBinding implements ViewBinding {
  /**
   * The inflated top-level view, reachable only through getRoot; every public field below was
   * found under this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names follow the layout ids, with underscored ids turned into camel case
   * (periodText_yearly becomes periodTextYearly), while WelcomeTopText keeps its leading capital
   * because its id has one.
   */
  @NonNull
  public final TextView WelcomeTopText;

  /**
   * Each field's declared type fixes the class the matching layout view must have, since bind
   * assigns the lookup result to a local of this type.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout linearLayout0;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final TextView periodTextYearly;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView priceTextYearly;

  @NonNull
  public final ImageView settingBtn;

  @NonNull
  public final TextView subscribeTv;

  @NonNull
  public final TextView subscribeTvYearly;

  @NonNull
  public final TextView successfulTransTxt;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView trialText;

  @NonNull
  public final TextView trialTextYearly;

  @NonNull
  public final TextView tvSlogan;

  @NonNull
  public final TextView twoStepTxt;

  @NonNull
  public final TextView unlimitedAdFreeTxt;

  /**
   * Typed as ConstraintLayout, not Button, so the weekly_plan_btn view in the layout must be a
   * ConstraintLayout; any other widget class fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final ConstraintLayout weeklyPlanBtn;

  @NonNull
  public final ConstraintLayout yearlyPlanBtn;

  /**
   * Private so instances come only from bind, which has already checked every argument against
   * null; the parameter order must match the argument order of the constructor call at the end of
   * bind.
   */
  private PaywallNewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView WelcomeTopText,
      @NonNull Button button, @NonNull LinearLayout linearLayout0,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5,
      @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayout8,
      @NonNull TextView periodText, @NonNull TextView periodTextYearly,
      @NonNull TextView priceText, @NonNull TextView priceTextYearly, @NonNull ImageView settingBtn,
      @NonNull TextView subscribeTv, @NonNull TextView subscribeTvYearly,
      @NonNull TextView successfulTransTxt, @NonNull TextView textView10,
      @NonNull TextView textView9, @NonNull TextView trialText, @NonNull TextView trialTextYearly,
      @NonNull TextView tvSlogan, @NonNull TextView twoStepTxt,
      @NonNull TextView unlimitedAdFreeTxt, @NonNull ConstraintLayout weeklyPlanBtn,
      @NonNull ConstraintLayout yearlyPlanBtn) {
    this.rootView = rootView;
    this.WelcomeTopText = WelcomeTopText;
    this.button = button;
    this.linearLayout0 = linearLayout0;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.linearLayout8 = linearLayout8;
    this.periodText = periodText;
    this.periodTextYearly = periodTextYearly;
    this.priceText = priceText;
    this.priceTextYearly = priceTextYearly;
    this.settingBtn = settingBtn;
    this.subscribeTv = subscribeTv;
    this.subscribeTvYearly = subscribeTvYearly;
    this.successfulTransTxt = successfulTransTxt;
    this.textView10 = textView10;
    this.textView9 = textView9;
    this.trialText = trialText;
    this.trialTextYearly = trialTextYearly;
    this.tvSlogan = tvSlogan;
    this.twoStepTxt = twoStepTxt;
    this.unlimitedAdFreeTxt = unlimitedAdFreeTxt;
    this.weeklyPlanBtn = weeklyPlanBtn;
    this.yearlyPlanBtn = yearlyPlanBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaywallNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent; a given parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.paywall_new, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaywallNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the error
    // code with id still holding the failed lookup.
    missingId: {
      id = R.id.WelcomeTopText;
      TextView WelcomeTopText = ViewBindings.findChildViewById(rootView, id);
      if (WelcomeTopText == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.linearLayout0;
      LinearLayout linearLayout0 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout0 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.periodText;
      TextView periodText = ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }

      id = R.id.periodText_yearly;
      TextView periodTextYearly = ViewBindings.findChildViewById(rootView, id);
      if (periodTextYearly == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.priceText_yearly;
      TextView priceTextYearly = ViewBindings.findChildViewById(rootView, id);
      if (priceTextYearly == null) {
        break missingId;
      }

      id = R.id.settingBtn;
      ImageView settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }

      id = R.id.subscribeTv;
      TextView subscribeTv = ViewBindings.findChildViewById(rootView, id);
      if (subscribeTv == null) {
        break missingId;
      }

      id = R.id.subscribeTv_yearly;
      TextView subscribeTvYearly = ViewBindings.findChildViewById(rootView, id);
      if (subscribeTvYearly == null) {
        break missingId;
      }

      id = R.id.successful_trans_txt;
      TextView successfulTransTxt = ViewBindings.findChildViewById(rootView, id);
      if (successfulTransTxt == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.trialText;
      TextView trialText = ViewBindings.findChildViewById(rootView, id);
      if (trialText == null) {
        break missingId;
      }

      id = R.id.trialText_yearly;
      TextView trialTextYearly = ViewBindings.findChildViewById(rootView, id);
      if (trialTextYearly == null) {
        break missingId;
      }

      id = R.id.tvSlogan;
      TextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      id = R.id.two_step_txt;
      TextView twoStepTxt = ViewBindings.findChildViewById(rootView, id);
      if (twoStepTxt == null) {
        break missingId;
      }

      id = R.id.unlimited_ad_free_txt;
      TextView unlimitedAdFreeTxt = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedAdFreeTxt == null) {
        break missingId;
      }

      id = R.id.weekly_plan_btn;
      ConstraintLayout weeklyPlanBtn = ViewBindings.findChildViewById(rootView, id);
      if (weeklyPlanBtn == null) {
        break missingId;
      }

      id = R.id.yearly_plan_btn;
      ConstraintLayout yearlyPlanBtn = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanBtn == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null. The cast requires the root of
      // paywall_new to be a ConstraintLayout, else ClassCastException is thrown here.
      return new PaywallNewBinding((ConstraintLayout) rootView, WelcomeTopText, button,
          linearLayout0, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6,
          linearLayout8, periodText, periodTextYearly, priceText, priceTextYearly, settingBtn,
          subscribeTv, subscribeTvYearly, successfulTransTxt, textView10, textView9, trialText,
          trialTextYearly, tvSlogan, twoStepTxt, unlimitedAdFreeTxt, weeklyPlanBtn, yearlyPlanBtn);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates to whoever called bind or inflate; nothing in this class catches
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
