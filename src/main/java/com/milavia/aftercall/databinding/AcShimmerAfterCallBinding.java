/*
 * Binds the shimmer placeholder layout. inflate loads R.layout.ac_shimmer_after_call and passes
 * the root to bind, which looks up the single text view by ID. It then wraps the view together
 * with the root ConstraintLayout in a binding whose fields are never null.
 */
package com.milavia.aftercall.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.milavia.aftercall.R;

import androidx.viewbinding.ViewBindings;

public final class AcShimmerAfterCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView acShimmerText;

  private AcShimmerAfterCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView acShimmerText) {
    this.rootView = rootView;
    this.acShimmerText = acShimmerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcShimmerAfterCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcShimmerAfterCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Passing parent only resolves the root's layout params, and
    // addView attaches afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_shimmer_after_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcShimmerAfterCallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the view is absent, id still holds this ID after the break, and the exception names it.
      id = R.id.ac_shimmer_text;
      TextView acShimmerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (acShimmerText == null) {
        break missingId;
      }

      return new AcShimmerAfterCallBinding((ConstraintLayout) rootView, acShimmerText);
    }
    // Builds the error text from the resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
