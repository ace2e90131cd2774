/*
 * Binds the tab layout screen: a TabLayout, a ViewPager2 and a divider view under a
 * ConstraintLayout root. inflate loads R.layout.ac_tab_layout and passes the root to bind. bind
 * looks up the three children in order and stops at the first one missing. A successful bind has
 * all fields set, and a failure throws NullPointerException naming that ID.
 */
package com.milavia.aftercall.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.milavia.aftercall.R;

import androidx.viewbinding.ViewBindings;

public final class AcTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout acTabLayout;

  @NonNull
  public final ViewPager2 acViewPager;

  @NonNull
  public final View breakline;

  private AcTabLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout acTabLayout,
      @NonNull ViewPager2 acViewPager, @NonNull View breakline) {
    this.rootView = rootView;
    this.acTabLayout = acTabLayout;
    this.acViewPager = acViewPager;
    this.breakline = breakline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so layout params come from parent. addView attaches only on request, and
    // a null parent with attachToParent true would fail at that call.
    View root = inflater.inflate(R.layout.ac_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in field order, and id always holds the ID currently being checked. If two
      // views are missing, the error names the earlier one.
      id = R.id.ac_tab_layout;
      TabLayout acTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (acTabLayout == null) {
        break missingId;
      }

      id = R.id.ac_view_pager;
      ViewPager2 acViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (acViewPager == null) {
        break missingId;
      }

      id = R.id.breakline;
      View breakline = ViewBindings.findChildViewById(rootView, id);
      if (breakline == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new AcTabLayoutBinding((ConstraintLayout) rootView, acTabLayout, acViewPager,
          breakline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
