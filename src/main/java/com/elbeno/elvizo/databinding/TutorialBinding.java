/*
 * Holds typed references to the four views of the tutorial layout, whose root is a
 * ConstraintLayout. inflate builds the tree from R.layout.tutorial and passes it to bind, which
 * looks up each id in order and throws on the first one missing, so a constructed instance has no
 * null fields.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeno.elvizo.R;

public final class TutorialBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These fields are non-null and final; they are assigned only after bind has found all four
   * views.
   */
  @NonNull
  public final FrameLayout nativeAdContainer21;

  @NonNull
  public final LinearLayout tutorialLayout;

  @NonNull
  public final FrameLayout tutorialNativeAd;

  @NonNull
  public final TextView tvAdLoadingTutorial;

  private TutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout nativeAdContainer21, @NonNull LinearLayout tutorialLayout,
      @NonNull FrameLayout tutorialNativeAd, @NonNull TextView tvAdLoadingTutorial) {
    this.rootView = rootView;
    this.nativeAdContainer21 = nativeAdContainer21;
    this.tutorialLayout = tutorialLayout;
    this.tutorialNativeAd = tutorialNativeAd;
    this.tvAdLoadingTutorial = tvAdLoadingTutorial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root element's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always refused here, so the returned view is the layout's own root and bind
    // receives the right object; parent is still used to build layout params.
    View root = inflater.inflate(R.layout.tutorial, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup, so after a break it names the first absent view, e.g.
    // tutorial_layout when both it and tvAdLoadingTutorial are missing.
    missingId: {
      id = R.id.native_Ad_container21;
      FrameLayout nativeAdContainer21 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer21 == null) {
        break missingId;
      }

      id = R.id.tutorial_layout;
      LinearLayout tutorialLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLayout == null) {
        break missingId;
      }

      id = R.id.tutorial_native_ad;
      FrameLayout tutorialNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (tutorialNativeAd == null) {
        break missingId;
      }

      id = R.id.tvAdLoadingTutorial;
      TextView tvAdLoadingTutorial = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoadingTutorial == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout.
      return new TutorialBinding((ConstraintLayout) rootView, nativeAdContainer21, tutorialLayout,
          tutorialNativeAd, tvAdLoadingTutorial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
