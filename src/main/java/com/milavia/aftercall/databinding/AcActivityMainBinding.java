/*
 * Binds the ac_activity_main layout, whose root is a ConstraintLayout, to typed fields. Four of
 * its five fields are bindings of included layouts rather than plain views: bind finds each
 * include's root by id and hands it to that include's own bind, so one call builds the whole
 * nested set. Both inflate methods end in bind, and any required id that is missing stops
 * construction with a NullPointerException naming it.
 */
package com.milavia.aftercall.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.milavia.aftercall.R;
import androidx.viewbinding.ViewBindings;

public final class AcActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field type is the included layout's binding, not a View; use its fields or its getRoot to
   * reach the views.
   */
  @NonNull
  public final AcBannerAfterCallBinding acBannerAfterCall;

  /**
   * The only plain view field here, looked up directly as a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout acClHeader;

  @NonNull
  public final AcTabLayoutBinding acTabLayout;

  @NonNull
  public final AcItemToolbarBinding acToolbarContactCall;

  @NonNull
  public final AcItemToolbarHeaderBinding acToolbarHeader;

  private AcActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AcBannerAfterCallBinding acBannerAfterCall, @NonNull ConstraintLayout acClHeader,
      @NonNull AcTabLayoutBinding acTabLayout, @NonNull AcItemToolbarBinding acToolbarContactCall,
      @NonNull AcItemToolbarHeaderBinding acToolbarHeader) {
    this.rootView = rootView;
    this.acBannerAfterCall = acBannerAfterCall;
    this.acClHeader = acClHeader;
    this.acTabLayout = acTabLayout;
    this.acToolbarContactCall = acToolbarContactCall;
    this.acToolbarHeader = acToolbarHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; parent only supplies layout params, and addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ac_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcActivityMainBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.ac_banner_after_call;
      View acBannerAfterCall = ViewBindings.findChildViewById(rootView, id);
      if (acBannerAfterCall == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so a required view missing inside this
      // include throws from AcBannerAfterCallBinding before ac_cl_header is checked.
      AcBannerAfterCallBinding binding_acBannerAfterCall = AcBannerAfterCallBinding.bind(acBannerAfterCall);

      id = R.id.ac_cl_header;
      ConstraintLayout acClHeader = ViewBindings.findChildViewById(rootView, id);
      if (acClHeader == null) {
        break missingId;
      }

      id = R.id.ac_tab_layout;
      View acTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (acTabLayout == null) {
        break missingId;
      }
      AcTabLayoutBinding binding_acTabLayout = AcTabLayoutBinding.bind(acTabLayout);

      id = R.id.ac_toolbar_contact_call;
      View acToolbarContactCall = ViewBindings.findChildViewById(rootView, id);
      if (acToolbarContactCall == null) {
        break missingId;
      }
      AcItemToolbarBinding binding_acToolbarContactCall = AcItemToolbarBinding.bind(acToolbarContactCall);

      id = R.id.ac_toolbar_header;
      View acToolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (acToolbarHeader == null) {
        break missingId;
      }
      AcItemToolbarHeaderBinding binding_acToolbarHeader = AcItemToolbarHeaderBinding.bind(acToolbarHeader);

      // The cast succeeds only if the root is a ConstraintLayout; otherwise a ClassCastException
      // is thrown instead of the missing-id error.
      return new AcActivityMainBinding((ConstraintLayout) rootView, binding_acBannerAfterCall,
          acClHeader, binding_acTabLayout, binding_acToolbarContactCall, binding_acToolbarHeader);
    }
    // id holds the first id, in lookup order, that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
