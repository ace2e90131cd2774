/*
 * Gives typed, non-null references to the views of the selectcontent layout, so callers read
 * fields instead of looking views up by id. A caller either inflates the layout through one of the
 * inflate methods, which always end in bind, or calls bind directly on a view that was already
 * inflated. bind looks up each of the 48 child views by id in a fixed order and gives up at the
 * first one that is absent. An instance is therefore built only when every one of them is present
 * and the root view is a ScrollView.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeno.elvizo.R;

public final class SelectcontentBinding implements ViewBinding {
  /**
   * The inflated root itself, which is not looked up by id. It is typed ScrollView because bind
   * casts the view it receives, and that cast runs only after every child lookup has succeeded.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field is final and is set once by the private constructor, which only bind calls
   * after all lookups succeeded, so no field on a returned instance is null.
   */
  @NonNull
  public final Button NextButton2;

  @NonNull
  public final TextView SelectContentBottomText;

  @NonNull
  public final LinearLayout WelcomePageLayout;

  @NonNull
  public final CheckBox allPhotosCheckBox;

  @NonNull
  public final CheckBox allVideosCheckBox;

  @NonNull
  public final CheckBox calendarCheckBox;

  @NonNull
  public final CheckBox contactsCheckBox;

  /**
   * Bound to the view whose id is display_pin_top_txt rather than an id spelled like the field, so
   * searching the layout for the field name finds nothing.
   */
  @NonNull
  public final TextView displayPinTopTxt;

  @NonNull
  public final ImageView ivImageCalender;

  @NonNull
  public final ImageView ivImageContact;

  @NonNull
  public final ImageView ivImagePhotos;

  @NonNull
  public final ImageView ivImageVideos;

  /**
   * Bound to the id native_Ad_container12, whose mixed case differs from the field name.
   */
  @NonNull
  public final FrameLayout nativeAdContainer12;

  @NonNull
  public final CheckBox photosCheckBox;

  @NonNull
  public final RelativeLayout rlCalender;

  @NonNull
  public final RelativeLayout rlContact;

  @NonNull
  public final RelativeLayout rlPhotos;

  /**
   * A ConstraintLayout although the other rl fields are RelativeLayout. The generic lookup result
   * is cast to the declared type on assignment, so the layout's tag type must match or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rlSelectContainer;

  @NonNull
  public final RelativeLayout rlSelectPhotos;

  @NonNull
  public final RelativeLayout rlSelectVideo;

  @NonNull
  public final RelativeLayout rlSelectedContact;

  @NonNull
  public final RelativeLayout rlVideos;

  @NonNull
  public final CheckBox selectAllCheckbox;

  @NonNull
  public final ImageView selectAllImg;

  /**
   * Bound to the id select_content_native_ad.
   */
  @NonNull
  public final FrameLayout selectContentNativeAd;

  @NonNull
  public final CheckBox selectedContactCheckbox;

  @NonNull
  public final CheckBox selectedPhotosCheckBox;

  @NonNull
  public final CheckBox selectedVideosCheckBox;

  @NonNull
  public final TextView tvAdLoadingSelectContent;

  @NonNull
  public final TextView tvAllCalenderSize;

  @NonNull
  public final TextView tvAllContactSize;

  @NonNull
  public final TextView tvAllPhotoSize;

  @NonNull
  public final TextView tvAllVideoSize;

  @NonNull
  public final TextView tvCalenderLabel;

  @NonNull
  public final TextView tvContactLabel;

  @NonNull
  public final TextView tvPhotosLabel;

  @NonNull
  public final TextView tvSelectAllLabel;

  @NonNull
  public final TextView tvSelectContactLb;

  @NonNull
  public final TextView tvSelectedContactSize;

  @NonNull
  public final TextView tvSelectedPhotoLb;

  @NonNull
  public final TextView tvSelectedPhotoSize;

  @NonNull
  public final TextView tvSelectedVideoLb;

  @NonNull
  public final TextView tvSelectedVideoSize;

  @NonNull
  public final TextView tvSlash;

  @NonNull
  public final TextView tvTotalLimitSize;

  @NonNull
  public final TextView tvTotalSize;

  @NonNull
  public final TextView tvVideosLabel;

  @NonNull
  public final CheckBox videosCheckBox;

  /**
   * Parameters are positional and many neighbours share a type (long runs of TextView and
   * CheckBox). Swapping two of them in the call from bind still compiles but silently binds a
   * field to the wrong view, so the call's argument order must track this list exactly.
   */
  private SelectcontentBinding(@NonNull ScrollView rootView, @NonNull Button NextButton2,
      @NonNull TextView SelectContentBottomText, @NonNull LinearLayout WelcomePageLayout,
      @NonNull CheckBox allPhotosCheckBox, @NonNull CheckBox allVideosCheckBox,
      @NonNull CheckBox calendarCheckBox, @NonNull CheckBox contactsCheckBox,
      @NonNull TextView displayPinTopTxt, @NonNull ImageView ivImageCalender,
      @NonNull ImageView ivImageContact, @NonNull ImageView ivImagePhotos,
      @NonNull ImageView ivImageVideos, @NonNull FrameLayout nativeAdContainer12,
      @NonNull CheckBox photosCheckBox, @NonNull RelativeLayout rlCalender,
      @NonNull RelativeLayout rlContact, @NonNull RelativeLayout rlPhotos,
      @NonNull ConstraintLayout rlSelectContainer, @NonNull RelativeLayout rlSelectPhotos,
      @NonNull RelativeLayout rlSelectVideo, @NonNull RelativeLayout rlSelectedContact,
      @NonNull RelativeLayout rlVideos, @NonNull CheckBox selectAllCheckbox,
      @NonNull ImageView selectAllImg, @NonNull FrameLayout selectContentNativeAd,
      @NonNull CheckBox selectedContactCheckbox, @NonNull CheckBox selectedPhotosCheckBox,
      @NonNull CheckBox selectedVideosCheckBox, @NonNull TextView tvAdLoadingSelectContent,
      @NonNull TextView tvAllCalenderSize, @NonNull TextView tvAllContactSize,
      @NonNull TextView tvAllPhotoSize, @NonNull TextView tvAllVideoSize,
      @NonNull TextView tvCalenderLabel, @NonNull TextView tvContactLabel,
      @NonNull TextView tvPhotosLabel, @NonNull TextView tvSelectAllLabel,
      @NonNull TextView tvSelectContactLb, @NonNull TextView tvSelectedContactSize,
      @NonNull TextView tvSelectedPhotoLb, @NonNull TextView tvSelectedPhotoSize,
      @NonNull TextView tvSelectedVideoLb, @NonNull TextView tvSelectedVideoSize,
      @NonNull TextView tvSlash, @NonNull TextView tvTotalLimitSize, @NonNull TextView tvTotalSize,
      @NonNull TextView tvVideosLabel, @NonNull CheckBox videosCheckBox) {
    this.rootView = rootView;
    this.NextButton2 = NextButton2;
    this.SelectContentBottomText = SelectContentBottomText;
    this.WelcomePageLayout = WelcomePageLayout;
    this.allPhotosCheckBox = allPhotosCheckBox;
    this.allVideosCheckBox = allVideosCheckBox;
    this.calendarCheckBox = calendarCheckBox;
    this.contactsCheckBox = contactsCheckBox;
    this.displayPinTopTxt = displayPinTopTxt;
    this.ivImageCalender = ivImageCalender;
    this.ivImageContact = ivImageContact;
    this.ivImagePhotos = ivImagePhotos;
    this.ivImageVideos = ivImageVideos;
    this.nativeAdContainer12 = nativeAdContainer12;
    this.photosCheckBox = photosCheckBox;
    this.rlCalender = rlCalender;
    this.rlContact = rlContact;
    this.rlPhotos = rlPhotos;
    this.rlSelectContainer = rlSelectContainer;
    this.rlSelectPhotos = rlSelectPhotos;
    this.rlSelectVideo = rlSelectVideo;
    this.rlSelectedContact = rlSelectedContact;
    this.rlVideos = rlVideos;
    this.selectAllCheckbox = selectAllCheckbox;
    this.selectAllImg = selectAllImg;
    this.selectContentNativeAd = selectContentNativeAd;
    this.selectedContactCheckbox = selectedContactCheckbox;
    this.selectedPhotosCheckBox = selectedPhotosCheckBox;
    this.selectedVideosCheckBox = selectedVideosCheckBox;
    this.tvAdLoadingSelectContent = tvAdLoadingSelectContent;
    this.tvAllCalenderSize = tvAllCalenderSize;
    this.tvAllContactSize = tvAllContactSize;
    this.tvAllPhotoSize = tvAllPhotoSize;
    this.tvAllVideoSize = tvAllVideoSize;
    this.tvCalenderLabel = tvCalenderLabel;
    this.tvContactLabel = tvContactLabel;
    this.tvPhotosLabel = tvPhotosLabel;
    this.tvSelectAllLabel = tvSelectAllLabel;
    this.tvSelectContactLb = tvSelectContactLb;
    this.tvSelectedContactSize = tvSelectedContactSize;
    this.tvSelectedPhotoLb = tvSelectedPhotoLb;
    this.tvSelectedPhotoSize = tvSelectedPhotoSize;
    this.tvSelectedVideoLb = tvSelectedVideoLb;
    this.tvSelectedVideoSize = tvSelectedVideoSize;
    this.tvSlash = tvSlash;
    this.tvTotalLimitSize = tvTotalLimitSize;
    this.tvTotalSize = tvTotalSize;
    this.tvVideosLabel = tvVideosLabel;
    this.videosCheckBox = videosCheckBox;
  }

  /**
   * Returns the same ScrollView that bind received, so it is the view to place on screen or into a
   * parent.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's own layout parameters from the layout file are not applied
   * until something adds it to a container.
   */
  @NonNull
  public static SelectcontentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is split from inflation so that bind always receives the layout's own root, never
   * the parent.
   */
  @NonNull
  public static SelectcontentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when parent is given: the parent is then used only to build the root's
    // layout parameters, and inflate returns the new root. With true it would return parent, and
    // bind would cast parent to ScrollView.
    View root = inflater.inflate(R.layout.selectcontent, parent, false);
    // The root is added to parent before bind runs, so if a lookup then fails the root is already
    // attached when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, as long as that view is a ScrollView and holds every
   * id looked up below.
   */
  @NonNull
  public static SelectcontentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step stores the id before searching. For example, if NextButton2 and
    // SelectContentBottomText are found but WelcomePageLayout is not, the third break leaves id
    // equal to R.id.WelcomePageLayout and no later lookup runs.
    missingId: {
      id = R.id.NextButton2;
      // The lookup searches below rootView and returns null instead of throwing when nothing
      // matches, which is what lets each step test for null and break.
      Button NextButton2 = ViewBindings.findChildViewById(rootView, id);
      if (NextButton2 == null) {
        break missingId;
      }

      id = R.id.SelectContentBottomText;
      TextView SelectContentBottomText = ViewBindings.findChildViewById(rootView, id);
      if (SelectContentBottomText == null) {
        break missingId;
      }

      id = R.id.WelcomePageLayout;
      LinearLayout WelcomePageLayout = ViewBindings.findChildViewById(rootView, id);
      if (WelcomePageLayout == null) {
        break missingId;
      }

      id = R.id.allPhotosCheckBox;
      CheckBox allPhotosCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (allPhotosCheckBox == null) {
        break missingId;
      }

      id = R.id.allVideosCheckBox;
      CheckBox allVideosCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (allVideosCheckBox == null) {
        break missingId;
      }

      id = R.id.calendarCheckBox;
      CheckBox calendarCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (calendarCheckBox == null) {
        break missingId;
      }

      id = R.id.contactsCheckBox;
      CheckBox contactsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (contactsCheckBox == null) {
        break missingId;
      }

      // The id uses underscores while the local and field use camel case, so a rename in the
      // layout must be made here by id, not by field name.
      id = R.id.display_pin_top_txt;
      TextView displayPinTopTxt = ViewBindings.findChildViewById(rootView, id);
      if (displayPinTopTxt == null) {
        break missingId;
      }

      id = R.id.ivImageCalender;
      ImageView ivImageCalender = ViewBindings.findChildViewById(rootView, id);
      if (ivImageCalender == null) {
        break missingId;
      }

      id = R.id.ivImageContact;
      ImageView ivImageContact = ViewBindings.findChildViewById(rootView, id);
      if (ivImageContact == null) {
        break missingId;
      }

      id = R.id.ivImagePhotos;
      ImageView ivImagePhotos = ViewBindings.findChildViewById(rootView, id);
      if (ivImagePhotos == null) {
        break missingId;
      }

      id = R.id.ivImageVideos;
      ImageView ivImageVideos = ViewBindings.findChildViewById(rootView, id);
      if (ivImageVideos == null) {
        break missingId;
      }

      // Ids are matched by their exact resource name, including the capital A in
      // native_Ad_container12.
      id = R.id.native_Ad_container12;
      FrameLayout nativeAdContainer12 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer12 == null) {
        break missingId;
      }

      id = R.id.photosCheckBox;
      CheckBox photosCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (photosCheckBox == null) {
        break missingId;
      }

      id = R.id.rlCalender;
      RelativeLayout rlCalender = ViewBindings.findChildViewById(rootView, id);
      if (rlCalender == null) {
        break missingId;
      }

      id = R.id.rlContact;
      RelativeLayout rlContact = ViewBindings.findChildViewById(rootView, id);
      if (rlContact == null) {
        break missingId;
      }

      id = R.id.rlPhotos;
      RelativeLayout rlPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rlPhotos == null) {
        break missingId;
      }

      // The result is assigned to a ConstraintLayout variable, so a view with this id of another
      // type fails with ClassCastException here rather than with the missing-view error below.
      id = R.id.rlSelectContainer;
      ConstraintLayout rlSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectContainer == null) {
        break missingId;
      }

      id = R.id.rlSelectPhotos;
      RelativeLayout rlSelectPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectPhotos == null) {
        break missingId;
      }

      id = R.id.rlSelectVideo;
      RelativeLayout rlSelectVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectVideo == null) {
        break missingId;
      }

      id = R.id.rlSelectedContact;
      RelativeLayout rlSelectedContact = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectedContact == null) {
        break missingId;
      }

      id = R.id.rlVideos;
      RelativeLayout rlVideos = ViewBindings.findChildViewById(rootView, id);
      if (rlVideos == null) {
        break missingId;
      }

      // Lookups follow the field order, so a layout missing several views reports only the
      // earliest one. If both selectAllCheckbox and tvSlash are missing, the error names
      // selectAllCheckbox.
      id = R.id.selectAllCheckbox;
      CheckBox selectAllCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckbox == null) {
        break missingId;
      }

      id = R.id.selectAllImg;
      ImageView selectAllImg = ViewBindings.findChildViewById(rootView, id);
      if (selectAllImg == null) {
        break missingId;
      }

      // Another underscore id, select_content_native_ad, mapped to a camel-case field.
      id = R.id.select_content_native_ad;
      FrameLayout selectContentNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (selectContentNativeAd == null) {
        break missingId;
      }

      id = R.id.selectedContactCheckbox;
      CheckBox selectedContactCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (selectedContactCheckbox == null) {
        break missingId;
      }

      id = R.id.selectedPhotosCheckBox;
      CheckBox selectedPhotosCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectedPhotosCheckBox == null) {
        break missingId;
      }

      id = R.id.selectedVideosCheckBox;
      CheckBox selectedVideosCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectedVideosCheckBox == null) {
        break missingId;
      }

      id = R.id.tvAdLoadingSelectContent;
      TextView tvAdLoadingSelectContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoadingSelectContent == null) {
        break missingId;
      }

      id = R.id.tvAllCalenderSize;
      TextView tvAllCalenderSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAllCalenderSize == null) {
        break missingId;
      }

      id = R.id.tvAllContactSize;
      TextView tvAllContactSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAllContactSize == null) {
        break missingId;
      }

      id = R.id.tvAllPhotoSize;
      TextView tvAllPhotoSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAllPhotoSize == null) {
        break missingId;
      }

      id = R.id.tvAllVideoSize;
      TextView tvAllVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAllVideoSize == null) {
        break missingId;
      }

      id = R.id.tvCalenderLabel;
      TextView tvCalenderLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCalenderLabel == null) {
        break missingId;
      }

      id = R.id.tvContactLabel;
      TextView tvContactLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvContactLabel == null) {
        break missingId;
      }

      id = R.id.tvPhotosLabel;
      TextView tvPhotosLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotosLabel == null) {
        break missingId;
      }

      id = R.id.tvSelectAllLabel;
      TextView tvSelectAllLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAllLabel == null) {
        break missingId;
      }

      id = R.id.tvSelectContactLb;
      TextView tvSelectContactLb = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectContactLb == null) {
        break missingId;
      }

      id = R.id.tvSelectedContactSize;
      TextView tvSelectedContactSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedContactSize == null) {
        break missingId;
      }

      id = R.id.tvSelectedPhotoLb;
      TextView tvSelectedPhotoLb = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPhotoLb == null) {
        break missingId;
      }

      id = R.id.tvSelectedPhotoSize;
      TextView tvSelectedPhotoSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPhotoSize == null) {
        break missingId;
      }

      id = R.id.tvSelectedVideoLb;
      TextView tvSelectedVideoLb = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedVideoLb == null) {
        break missingId;
      }

      id = R.id.tvSelectedVideoSize;
      TextView tvSelectedVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedVideoSize == null) {
        break missingId;
      }

      id = R.id.tvSlash;
      TextView tvSlash = ViewBindings.findChildViewById(rootView, id);
      if (tvSlash == null) {
        break missingId;
      }

      id = R.id.tvTotalLimitSize;
      TextView tvTotalLimitSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLimitSize == null) {
        break missingId;
      }

      id = R.id.tvTotalSize;
      TextView tvTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSize == null) {
        break missingId;
      }

      id = R.id.tvVideosLabel;
      TextView tvVideosLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVideosLabel == null) {
        break missingId;
      }

      // Last required view. Only after this check passes is the block left by return instead of
      // break.
      id = R.id.videosCheckBox;
      CheckBox videosCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (videosCheckBox == null) {
        break missingId;
      }

      // The ScrollView cast runs only here, after all 48 children were found. A root of another
      // type fails with ClassCastException, not with the missing-view message.
      return new SelectcontentBinding((ScrollView) rootView, NextButton2, SelectContentBottomText,
          WelcomePageLayout, allPhotosCheckBox, allVideosCheckBox, calendarCheckBox,
          contactsCheckBox, displayPinTopTxt, ivImageCalender, ivImageContact, ivImagePhotos,
          ivImageVideos, nativeAdContainer12, photosCheckBox, rlCalender, rlContact, rlPhotos,
          rlSelectContainer, rlSelectPhotos, rlSelectVideo, rlSelectedContact, rlVideos,
          selectAllCheckbox, selectAllImg, selectContentNativeAd, selectedContactCheckbox,
          selectedPhotosCheckBox, selectedVideosCheckBox, tvAdLoadingSelectContent,
          tvAllCalenderSize, tvAllContactSize, tvAllPhotoSize, tvAllVideoSize, tvCalenderLabel,
          tvContactLabel, tvPhotosLabel, tvSelectAllLabel, tvSelectContactLb, tvSelectedContactSize,
          tvSelectedPhotoLb, tvSelectedPhotoSize, tvSelectedVideoLb, tvSelectedVideoSize, tvSlash,
          tvTotalLimitSize, tvTotalSize, tvVideosLabel, videosCheckBox);
    }
    // Reached only through a break. getResourceName turns the stored id into its full name, e.g. a
    // missing tvSlash yields "com.elbeno.elvizo:id/tvSlash".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so code that catches
    // NullPointerException around bind or inflate will also catch layout mismatches.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
