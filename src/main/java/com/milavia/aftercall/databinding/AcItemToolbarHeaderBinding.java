/*
 * Wraps the ac_item_toolbar_header layout so callers reach its back button, title text, content
 * container and separator line as typed fields instead of repeated lookups. Both inflate overloads
 * end in bind, which searches beneath the root for each child and builds the binding only when all
 * four are found. Callers then use getRoot to place or show the inflated tree.
 */
package com.milavia.aftercall.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.milavia.aftercall.R;

public final class AcItemToolbarHeaderBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast to ConstraintLayout in bind and handed out by getRoot.
   */
  private final ConstraintLayout rootView;

  public final AppCompatButton acBtnToolbarBack;

  public final AppCompatTextView acToolbarHeaderTitle;

  public final ConstraintLayout toolbarHeaderContent;

  public final View toolbarHeaderSeparator;

  /**
   * Private, so instances come only from bind, which passes this constructor no null view.
   */
  private AcItemToolbarHeaderBinding(ConstraintLayout rootView,
      AppCompatButton acBtnToolbarBack, AppCompatTextView acToolbarHeaderTitle,
      ConstraintLayout toolbarHeaderContent, View toolbarHeaderSeparator) {
    this.rootView = rootView;
    this.acBtnToolbarBack = acBtnToolbarBack;
    this.acToolbarHeaderTitle = acToolbarHeaderTitle;
    this.toolbarHeaderContent = toolbarHeaderContent;
    this.toolbarHeaderSeparator = toolbarHeaderSeparator;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AcItemToolbarHeaderBinding inflate(LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and stays detached, so the caller must
    // add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  public static AcItemToolbarHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and parent only supplies layout params. Attaching separately
    // below keeps root pointing at the layout's own root, which bind needs, whereas attachToRoot
    // true would return the parent. parent must be non-null when attachToParent is true, or
    // addView fails.
    View root = inflater.inflate(R.layout.ac_item_toolbar_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AcItemToolbarHeaderBinding bind(View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out with id still holding the ID just tried, so the lookup order
    // decides which view is named when several are absent.
    missingId: {
      id = R.id.ac_btn_toolbar_back;
      AppCompatButton acBtnToolbarBack = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (acBtnToolbarBack == null) {
        break missingId;
      }

      id = R.id.ac_toolbar_header_title;
      AppCompatTextView acToolbarHeaderTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (acToolbarHeaderTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_header_content;
      ConstraintLayout toolbarHeaderContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeaderContent == null) {
        break missingId;
      }

      id = R.id.toolbar_header_separator;
      View toolbarHeaderSeparator = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeaderSeparator == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, for instance
      // when bind is handed the root of a different layout.
      return new AcItemToolbarHeaderBinding((ConstraintLayout) rootView, acBtnToolbarBack,
          acToolbarHeaderTitle, toolbarHeaderContent, toolbarHeaderSeparator);
    }
    // getResourceName gives the package:type/entry form. A missing separator yields a message
    // ending in id/toolbar_header_separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
