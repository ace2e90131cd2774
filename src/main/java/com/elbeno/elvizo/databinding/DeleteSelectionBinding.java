/*
 * Wraps the delete_selection layout so callers reach each of its required child views through a
 * typed final field instead of repeated lookups. The inflate overloads build the view tree from
 * R.layout.delete_selection without attaching it, optionally add it to a parent, and then hand the
 * root to bind. bind looks up every required ID in a fixed order. It either returns a fully
 * populated instance or throws an exception naming the first ID it could not find. An instance
 * holds nothing but these view references, so it stays usable exactly as long as the inflated tree
 * it points into.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Instances can only come from bind, because the constructor is private, so every public field is
 * guaranteed non-null once an instance exists.
 */
public final class DeleteSelectionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView SelectContentBottomText;

  @NonNull
  public final LinearLayout WelcomePageLayout;

  /**
   * The checkbox fields are handed out as-is; this class attaches no listeners and reads no
   * checked state, so any selection logic built on them lives with the caller.
   */
  @NonNull
  public final CheckBox allPhotosDuplicateCheckBox;

  @NonNull
  public final CheckBox allVideosDuplicateCheckBox;

  @NonNull
  public final CheckBox calendarDuplicateCheckBox;

  @NonNull
  public final CheckBox contactsDuplicateCheckBox;

  /**
   * Both FrameLayout fields are only referenced here; nothing in this class adds children to them
   * or changes their visibility.
   */
  @NonNull
  public final FrameLayout deleteSelectionNativeAd;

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

  @NonNull
  public final FrameLayout nativeAdContainer26;

  @NonNull
  public final RelativeLayout rlCalender;

  @NonNull
  public final RelativeLayout rlContact;

  @NonNull
  public final RelativeLayout rlPhotos;

  /**
   * This is the only field in the rl group typed as ConstraintLayout rather than RelativeLayout,
   * so changing its tag in the layout means changing this field, the constructor parameter and the
   * lookup in bind together.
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
  public final CheckBox selectAllDuplicate;

  @NonNull
  public final CheckBox selectedContactDuplicateCheckbox;

  @NonNull
  public final CheckBox selectedPhotosDuplicateCheckBox;

  @NonNull
  public final CheckBox selectedVideosDuplicateCheckBox;

  @NonNull
  public final TextView tvAdLoadingDeleteSelection;

  @NonNull
  public final TextView tvAllCalenderDuplicateSize;

  @NonNull
  public final TextView tvAllDuplicateContactSize;

  @NonNull
  public final TextView tvAllPhotoDuplicateSize;

  @NonNull
  public final TextView tvAllVideoDuplicateSize;

  @NonNull
  public final TextView tvCalenderLabelDS;

  @NonNull
  public final TextView tvContactLabelDS;

  @NonNull
  public final TextView tvPhotosLabelDS;

  @NonNull
  public final TextView tvSelectAllLabel;

  @NonNull
  public final TextView tvSelectContactLbDS;

  @NonNull
  public final TextView tvSelectedContactDuplicateSize;

  @NonNull
  public final TextView tvSelectedPhotoDuplicateSize;

  @NonNull
  public final TextView tvSelectedPhotoLbDS;

  @NonNull
  public final TextView tvSelectedVideoDuplicateSize;

  @NonNull
  public final TextView tvSelectedVideoLbDS;

  @NonNull
  public final TextView tvSlash;

  @NonNull
  public final TextView tvTotalLimitSize;

  @NonNull
  public final TextView tvTotalSizeDuplicate;

  @NonNull
  public final TextView tvVideosLabelDS;

  private DeleteSelectionBinding(@NonNull ScrollView rootView,
      @NonNull TextView SelectContentBottomText, @NonNull LinearLayout WelcomePageLayout,
      @NonNull CheckBox allPhotosDuplicateCheckBox, @NonNull CheckBox allVideosDuplicateCheckBox,
      @NonNull CheckBox calendarDuplicateCheckBox, @NonNull CheckBox contactsDuplicateCheckBox,
      @NonNull FrameLayout deleteSelectionNativeAd, @NonNull TextView displayPinTopTxt,
      @NonNull ImageView ivImageCalender, @NonNull ImageView ivImageContact,
      @NonNull ImageView ivImagePhotos, @NonNull ImageView ivImageVideos,
      @NonNull FrameLayout nativeAdContainer26, @NonNull RelativeLayout rlCalender,
      @NonNull RelativeLayout rlContact, @NonNull RelativeLayout rlPhotos,
      @NonNull ConstraintLayout rlSelectContainer, @NonNull RelativeLayout rlSelectPhotos,
      @NonNull RelativeLayout rlSelectVideo, @NonNull RelativeLayout rlSelectedContact,
      @NonNull RelativeLayout rlVideos, @NonNull CheckBox selectAllDuplicate,
      @NonNull CheckBox selectedContactDuplicateCheckbox,
      @NonNull CheckBox selectedPhotosDuplicateCheckBox,
      @NonNull CheckBox selectedVideosDuplicateCheckBox,
      @NonNull TextView tvAdLoadingDeleteSelection, @NonNull TextView tvAllCalenderDuplicateSize,
      @NonNull TextView tvAllDuplicateContactSize, @NonNull TextView tvAllPhotoDuplicateSize,
      @NonNull TextView tvAllVideoDuplicateSize, @NonNull TextView tvCalenderLabelDS,
      @NonNull TextView tvContactLabelDS, @NonNull TextView tvPhotosLabelDS,
      @NonNull TextView tvSelectAllLabel, @NonNull TextView tvSelectContactLbDS,
      @NonNull TextView tvSelectedContactDuplicateSize,
      @NonNull TextView tvSelectedPhotoDuplicateSize, @NonNull TextView tvSelectedPhotoLbDS,
      @NonNull TextView tvSelectedVideoDuplicateSize, @NonNull TextView tvSelectedVideoLbDS,
      @NonNull TextView tvSlash, @NonNull TextView tvTotalLimitSize,
      @NonNull TextView tvTotalSizeDuplicate, @NonNull TextView tvVideosLabelDS) {
    this.rootView = rootView;
    this.SelectContentBottomText = SelectContentBottomText;
    this.WelcomePageLayout = WelcomePageLayout;
    this.allPhotosDuplicateCheckBox = allPhotosDuplicateCheckBox;
    this.allVideosDuplicateCheckBox = allVideosDuplicateCheckBox;
    this.calendarDuplicateCheckBox = calendarDuplicateCheckBox;
    this.contactsDuplicateCheckBox = contactsDuplicateCheckBox;
    this.deleteSelectionNativeAd = deleteSelectionNativeAd;
    this.displayPinTopTxt = displayPinTopTxt;
    this.ivImageCalender = ivImageCalender;
    this.ivImageContact = ivImageContact;
    this.ivImagePhotos = ivImagePhotos;
    this.ivImageVideos = ivImageVideos;
    this.nativeAdContainer26 = nativeAdContainer26;
    this.rlCalender = rlCalender;
    this.rlContact = rlContact;
    this.rlPhotos = rlPhotos;
    this.rlSelectContainer = rlSelectContainer;
    this.rlSelectPhotos = rlSelectPhotos;
    this.rlSelectVideo = rlSelectVideo;
    this.rlSelectedContact = rlSelectedContact;
    this.rlVideos = rlVideos;
    this.selectAllDuplicate = selectAllDuplicate;
    this.selectedContactDuplicateCheckbox = selectedContactDuplicateCheckbox;
    this.selectedPhotosDuplicateCheckBox = selectedPhotosDuplicateCheckBox;
    this.selectedVideosDuplicateCheckBox = selectedVideosDuplicateCheckBox;
    this.tvAdLoadingDeleteSelection = tvAdLoadingDeleteSelection;
    this.tvAllCalenderDuplicateSize = tvAllCalenderDuplicateSize;
    this.tvAllDuplicateContactSize = tvAllDuplicateContactSize;
    this.tvAllPhotoDuplicateSize = tvAllPhotoDuplicateSize;
    this.tvAllVideoDuplicateSize = tvAllVideoDuplicateSize;
    this.tvCalenderLabelDS = tvCalenderLabelDS;
    this.tvContactLabelDS = tvContactLabelDS;
    this.tvPhotosLabelDS = tvPhotosLabelDS;
    this.tvSelectAllLabel = tvSelectAllLabel;
    this.tvSelectContactLbDS = tvSelectContactLbDS;
    this.tvSelectedContactDuplicateSize = tvSelectedContactDuplicateSize;
    this.tvSelectedPhotoDuplicateSize = tvSelectedPhotoDuplicateSize;
    this.tvSelectedPhotoLbDS = tvSelectedPhotoLbDS;
    this.tvSelectedVideoDuplicateSize = tvSelectedVideoDuplicateSize;
    this.tvSelectedVideoLbDS = tvSelectedVideoLbDS;
    this.tvSlash = tvSlash;
    this.tvTotalLimitSize = tvTotalLimitSize;
    this.tvTotalSizeDuplicate = tvTotalSizeDuplicate;
    this.tvVideosLabelDS = tvVideosLabelDS;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView that was passed to bind, so repeated calls yield one shared
    // instance.
    return rootView;
  }

  @NonNull
  public static DeleteSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the inflated root gets no layout params from a
    // parent, and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, so that the parent (when
    // given) supplies layout params while the inflater returns the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.delete_selection, parent, false);
    // A true flag with a null parent reaches parent.addView and throws NullPointerException, so
    // callers passing true must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a lookup fails the thrown exception leaves the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static DeleteSelectionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last assigned value survives the break and
    // identifies which lookup failed.
    int id;
    // The labeled block is only a jump target: any failed lookup breaks straight to the error path
    // after the block, and only falling through every check reaches the return.
    missingId: {
      // Lookups run in this fixed order, so when several IDs are missing only the first one is
      // reported. For example, if both WelcomePageLayout and tvSlash are absent, the break happens
      // at WelcomePageLayout and the message names that ID.
      id = R.id.SelectContentBottomText;
      // findChildViewById is generic, so the result is assigned to the declared type without a
      // written cast. A view whose ID matches but whose class differs throws ClassCastException at
      // this assignment instead of taking the missing-ID path.
      TextView SelectContentBottomText = ViewBindings.findChildViewById(rootView, id);
      if (SelectContentBottomText == null) {
        break missingId;
      }

      id = R.id.WelcomePageLayout;
      LinearLayout WelcomePageLayout = ViewBindings.findChildViewById(rootView, id);
      if (WelcomePageLayout == null) {
        break missingId;
      }

      id = R.id.allPhotosDuplicateCheckBox;
      CheckBox allPhotosDuplicateCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (allPhotosDuplicateCheckBox == null) {
        break missingId;
      }

      id = R.id.allVideosDuplicateCheckBox;
      CheckBox allVideosDuplicateCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (allVideosDuplicateCheckBox == null) {
        break missingId;
      }

      id = R.id.calendarDuplicateCheckBox;
      CheckBox calendarDuplicateCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (calendarDuplicateCheckBox == null) {
        break missingId;
      }

      id = R.id.contactsDuplicateCheckBox;
      CheckBox contactsDuplicateCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (contactsDuplicateCheckBox == null) {
        break missingId;
      }

      // The resource name keeps its underscores and mixed case (as with native_Ad_container26
      // below) while the field uses camel case; renaming the layout ID means updating this R.id
      // reference, not the field name.
      id = R.id.delete_selection_native_ad;
      FrameLayout deleteSelectionNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (deleteSelectionNativeAd == null) {
        break missingId;
      }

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

      id = R.id.native_Ad_container26;
      FrameLayout nativeAdContainer26 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer26 == null) {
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

      id = R.id.selectAllDuplicate;
      CheckBox selectAllDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (selectAllDuplicate == null) {
        break missingId;
      }

      id = R.id.selectedContactDuplicateCheckbox;
      CheckBox selectedContactDuplicateCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (selectedContactDuplicateCheckbox == null) {
        break missingId;
      }

      id = R.id.selectedPhotosDuplicateCheckBox;
      CheckBox selectedPhotosDuplicateCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectedPhotosDuplicateCheckBox == null) {
        break missingId;
      }

      id = R.id.selectedVideosDuplicateCheckBox;
      CheckBox selectedVideosDuplicateCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectedVideosDuplicateCheckBox == null) {
        break missingId;
      }

      id = R.id.tvAdLoadingDeleteSelection;
      TextView tvAdLoadingDeleteSelection = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoadingDeleteSelection == null) {
        break missingId;
      }

      id = R.id.tvAllCalenderDuplicateSize;
      TextView tvAllCalenderDuplicateSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAllCalenderDuplicateSize == null) {
        break missingId;
      }

      id = R.id.tvAllDuplicateContactSize;
      TextView tvAllDuplicateContactSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAllDuplicateContactSize == null) {
        break missingId;
      }

      id = R.id.tvAllPhotoDuplicateSize;
      TextView tvAllPhotoDuplicateSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAllPhotoDuplicateSize == null) {
        break missingId;
      }

      id = R.id.tvAllVideoDuplicateSize;
      TextView tvAllVideoDuplicateSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAllVideoDuplicateSize == null) {
        break missingId;
      }

      // IDs ending in _DS map to fields ending in DS; the lookup must use the exact resource
      // spelling.
      id = R.id.tvCalenderLabel_DS;
      TextView tvCalenderLabelDS = ViewBindings.findChildViewById(rootView, id);
      if (tvCalenderLabelDS == null) {
        break missingId;
      }

      id = R.id.tvContactLabel_DS;
      TextView tvContactLabelDS = ViewBindings.findChildViewById(rootView, id);
      if (tvContactLabelDS == null) {
        break missingId;
      }

      id = R.id.tvPhotosLabel_DS;
      TextView tvPhotosLabelDS = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotosLabelDS == null) {
        break missingId;
      }

      id = R.id.tvSelectAllLabel;
      TextView tvSelectAllLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAllLabel == null) {
        break missingId;
      }

      id = R.id.tvSelectContactLb_DS;
      TextView tvSelectContactLbDS = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectContactLbDS == null) {
        break missingId;
      }

      id = R.id.tvSelectedContactDuplicateSize;
      TextView tvSelectedContactDuplicateSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedContactDuplicateSize == null) {
        break missingId;
      }

      id = R.id.tvSelectedPhotoDuplicateSize;
      TextView tvSelectedPhotoDuplicateSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPhotoDuplicateSize == null) {
        break missingId;
      }

      id = R.id.tvSelectedPhotoLb_DS;
      TextView tvSelectedPhotoLbDS = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPhotoLbDS == null) {
        break missingId;
      }

      id = R.id.tvSelectedVideoDuplicateSize;
      TextView tvSelectedVideoDuplicateSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedVideoDuplicateSize == null) {
        break missingId;
      }

      id = R.id.tvSelectedVideoLb_DS;
      TextView tvSelectedVideoLbDS = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedVideoLbDS == null) {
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

      id = R.id.tvTotalSizeDuplicate;
      TextView tvTotalSizeDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSizeDuplicate == null) {
        break missingId;
      }

      id = R.id.tvVideosLabel_DS;
      TextView tvVideosLabelDS = ViewBindings.findChildViewById(rootView, id);
      if (tvVideosLabelDS == null) {
        break missingId;
      }

      // The argument order must match the constructor exactly. Many neighbouring parameters share
      // a type, such as the run of TextViews, so a swapped pair would still compile and silently
      // bind the wrong view to a field.
      return new DeleteSelectionBinding((ScrollView) rootView, SelectContentBottomText,
          WelcomePageLayout, allPhotosDuplicateCheckBox, allVideosDuplicateCheckBox,
          calendarDuplicateCheckBox, contactsDuplicateCheckBox, deleteSelectionNativeAd,
          displayPinTopTxt, ivImageCalender, ivImageContact, ivImagePhotos, ivImageVideos,
          nativeAdContainer26, rlCalender, rlContact, rlPhotos, rlSelectContainer, rlSelectPhotos,
          rlSelectVideo, rlSelectedContact, rlVideos, selectAllDuplicate,
          selectedContactDuplicateCheckbox, selectedPhotosDuplicateCheckBox,
          selectedVideosDuplicateCheckBox, tvAdLoadingDeleteSelection, tvAllCalenderDuplicateSize,
          tvAllDuplicateContactSize, tvAllPhotoDuplicateSize, tvAllVideoDuplicateSize,
          tvCalenderLabelDS, tvContactLabelDS, tvPhotosLabelDS, tvSelectAllLabel,
          tvSelectContactLbDS, tvSelectedContactDuplicateSize, tvSelectedPhotoDuplicateSize,
          tvSelectedPhotoLbDS, tvSelectedVideoDuplicateSize, tvSelectedVideoLbDS, tvSlash,
          tvTotalLimitSize, tvTotalSizeDuplicate, tvVideosLabelDS);
    }
    // Reached only through a break. getResourceName turns the numeric id left in id into its full
    // resource name, so the message shows a readable layout ID rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers of bind and inflate never receive a
    // partially bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
