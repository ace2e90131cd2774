/*
 * Binds the ac_fragment_messages layout: a ConstraintLayout root holding a RecyclerView, a
 * ConstraintLayout and a LottieAnimationView. All three are required; bind finds them in that
 * order and throws a NullPointerException naming the first absent id, and both inflate methods go
 * through bind.
 */
package com.milavia.aftercall.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.milavia.aftercall.R;
import androidx.viewbinding.ViewBindings;

public final class AcFragmentMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView acRvDefaultMessages;

  /**
   * clMessagesEmpty and the RecyclerView are separate children, and the binding sets no visibility
   * on either.
   */
  @NonNull
  public final ConstraintLayout clMessagesEmpty;

  /**
   * Found by a search of all descendants, so it may sit inside clMessagesEmpty or elsewhere; the
   * binding does not fix its parent.
   */
  @NonNull
  public final LottieAnimationView imgLottieEmptyData;

  private AcFragmentMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView acRvDefaultMessages, @NonNull ConstraintLayout clMessagesEmpty,
      @NonNull LottieAnimationView imgLottieEmptyData) {
    this.rootView = rootView;
    this.acRvDefaultMessages = acRvDefaultMessages;
    this.clMessagesEmpty = clMessagesEmpty;
    this.imgLottieEmptyData = imgLottieEmptyData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcFragmentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcFragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ac_fragment_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcFragmentMessagesBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.ac_rv_default_messages;
      RecyclerView acRvDefaultMessages = ViewBindings.findChildViewById(rootView, id);
      if (acRvDefaultMessages == null) {
        break missingId;
      }

      id = R.id.cl_messages_empty;
      ConstraintLayout clMessagesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clMessagesEmpty == null) {
        break missingId;
      }

      id = R.id.img_lottie_empty_data;
      LottieAnimationView imgLottieEmptyData = ViewBindings.findChildViewById(rootView, id);
      if (imgLottieEmptyData == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout.
      return new AcFragmentMessagesBinding((ConstraintLayout) rootView, acRvDefaultMessages,
          clMessagesEmpty, imgLottieEmptyData);
    }
    // id holds the first of the three ids that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
