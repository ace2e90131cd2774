/*
 * Gives typed access to the views of the ac_ad_native layout, whose root is a NativeAdView from
 * the Google Mobile Ads SDK. bind finds nine required descendants, among them a MediaView and the
 * layouts that hold the icon and media, and the private constructor stores them with the root. The
 * binding only holds references; it registers none of these views with the NativeAdView, so code
 * that fills the ad has to do that through these fields.
 */
package com.milavia.aftercall.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.milavia.aftercall.R;
import androidx.viewbinding.ViewBindings;

public final class AcAdNativeBinding implements ViewBinding {
  /**
   * getRoot returns this typed as NativeAdView, so callers reach ad-view methods without a cast.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final Button adCallToAction;

  @NonNull
  public final TextView adHeadline;

  /**
   * A MediaView from the ads library; its lookup result is cast to that type, so a different class
   * under ad_media fails with ClassCastException.
   */
  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final LinearLayout lyAdAppInfo;

  @NonNull
  public final RelativeLayout rlAdAppIcon;

  @NonNull
  public final RelativeLayout rlAdMedia;

  @NonNull
  public final TextView textView3;

  /**
   * Only bind constructs it, after every lookup has succeeded.
   */
  private AcAdNativeBinding(@NonNull NativeAdView rootView, @NonNull ImageView adAppIcon,
      @NonNull TextView adBody, @NonNull Button adCallToAction, @NonNull TextView adHeadline,
      @NonNull MediaView adMedia, @NonNull LinearLayout lyAdAppInfo,
      @NonNull RelativeLayout rlAdAppIcon, @NonNull RelativeLayout rlAdMedia,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.lyAdAppInfo = lyAdAppInfo;
    this.rlAdAppIcon = rlAdAppIcon;
    this.rlAdMedia = rlAdMedia;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AcAdNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcAdNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent giving only layout params; with attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.ac_ad_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcAdNativeBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out with its id left in id.
    int id;
    missingId: {
      // Lookups run in field order; the first absent id ends the block and is the one reported.
      id = R.id.ad_app_icon;
      ImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      Button adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ly_ad_app_info;
      LinearLayout lyAdAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (lyAdAppInfo == null) {
        break missingId;
      }

      id = R.id.rl_ad_app_icon;
      RelativeLayout rlAdAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlAdAppIcon == null) {
        break missingId;
      }

      id = R.id.rl_ad_media;
      RelativeLayout rlAdMedia = ViewBindings.findChildViewById(rootView, id);
      if (rlAdMedia == null) {
        break missingId;
      }

      // Required like the others; a layout without this id makes bind throw.
      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's root is not a NativeAdView.
      return new AcAdNativeBinding((NativeAdView) rootView, adAppIcon, adBody, adCallToAction,
          adHeadline, adMedia, lyAdAppInfo, rlAdAppIcon, rlAdMedia, textView3);
    }
    // Converts the numeric id kept from the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
