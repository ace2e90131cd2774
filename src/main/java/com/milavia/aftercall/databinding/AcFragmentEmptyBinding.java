/*
 * Binds the ac_fragment_empty layout, a ConstraintLayout root whose one required child is a
 * LottieAnimationView. bind looks that child up by id and throws a NullPointerException naming
 * img_lottie_empty_data if it is absent.
 */
package com.milavia.aftercall.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.milavia.aftercall.R;
import androidx.viewbinding.ViewBindings;

public final class AcFragmentEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child reference; the same id also appears in AcFragmentMessagesBinding, and each
   * binding resolves it within its own tree.
   */
  @NonNull
  public final LottieAnimationView imgLottieEmptyData;

  private AcFragmentEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView imgLottieEmptyData) {
    this.rootView = rootView;
    this.imgLottieEmptyData = imgLottieEmptyData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcFragmentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcFragmentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.ac_fragment_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcFragmentEmptyBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.img_lottie_empty_data;
      LottieAnimationView imgLottieEmptyData = ViewBindings.findChildViewById(rootView, id);
      if (imgLottieEmptyData == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new AcFragmentEmptyBinding((ConstraintLayout) rootView, imgLottieEmptyData);
    }
    // With a single lookup, id here is always R.id.img_lottie_empty_data.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
