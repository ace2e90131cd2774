/*
 * Gives typed, non-null references to the three child views of the selected_devices_row layout.
 * Callers either inflate that layout, which always ends in bind, or bind an existing view. bind
 * checks each id in a fixed order and throws naming the first one that is absent. An instance is
 * built only when all three are found and the root is a ConstraintLayout.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeno.elvizo.R;

public final class SelectedDevicesRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView rightArrow;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Typed as plain View, so the lookup accepts any view type under the id view2 and no cast can
   * fail for it.
   */
  @NonNull
  public final View view2;

  private SelectedDevicesRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView rightArrow, @NonNull TextView tvDeviceName, @NonNull View view2) {
    this.rootView = rootView;
    this.rightArrow = rightArrow;
    this.tvDeviceName = tvDeviceName;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedDevicesRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectedDevicesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the row's own root rather than parent, so bind below receives
    // the ConstraintLayout.
    View root = inflater.inflate(R.layout.selected_devices_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedDevicesRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.rightArrow;
      TextView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, so a root of another type fails here
      // with ClassCastException.
      return new SelectedDevicesRowBinding((ConstraintLayout) rootView, rightArrow, tvDeviceName,
          view2);
    }
    // id still holds the id whose lookup failed, e.g. a missing tvDeviceName yields its full name
    // "com.elbeno.elvizo:id/tvDeviceName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
