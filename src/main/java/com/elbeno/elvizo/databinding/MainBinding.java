/*
 * Binds the main layout, a ConstraintLayout root, to typed fields for twelve child views, one of
 * them an included layout. inflate builds the view tree and passes its root to bind. bind checks
 * the ids in a fixed order, from BackButton to welcome, and stops at the first one absent with a
 * NullPointerException naming it. Only once all are found does bind construct the binding, so an
 * instance never holds a null field. The included layout is wrapped in its own WelcomeBinding
 * rather than kept as a plain view.
 */
package com.elbeno.elvizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeno.elvizo.R;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView BackButton;

  @NonNull
  public final ViewFlipper MainViewFlipper;

  @NonNull
  public final ConstraintLayout backRl;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ConstraintLayout enablePermissionContainer;

  @NonNull
  public final Button getStartedBtn;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView mainTopText;

  @NonNull
  public final TextView nextStepBtn;

  @NonNull
  public final ZzHorizontalProgressBar pb;

  /**
   * Holds the binding of the included layout, not the view itself; its source view is the one
   * found under the welcome id.
   */
  @NonNull
  public final WelcomeBinding welcome;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private MainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView BackButton,
      @NonNull ViewFlipper MainViewFlipper, @NonNull ConstraintLayout backRl,
      @NonNull ConstraintLayout bottomContainer, @NonNull ConstraintLayout constraintLayout4,
      @NonNull ConstraintLayout enablePermissionContainer, @NonNull Button getStartedBtn,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView mainTopText,
      @NonNull TextView nextStepBtn, @NonNull ZzHorizontalProgressBar pb,
      @NonNull WelcomeBinding welcome) {
    this.rootView = rootView;
    this.BackButton = BackButton;
    this.MainViewFlipper = MainViewFlipper;
    this.backRl = backRl;
    this.bottomContainer = bottomContainer;
    this.constraintLayout4 = constraintLayout4;
    this.enablePermissionContainer = enablePermissionContainer;
    this.getStartedBtn = getStartedBtn;
    this.mainLayout = mainLayout;
    this.mainTopText = mainTopText;
    this.nextStepBtn = nextStepBtn;
    this.pb = pb;
    this.welcome = welcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, only supplies layout parameters here. With attachToParent true the view
    // is added in a separate step, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the error below name the right view. If backRl
      // is the first absent one, id still holds its value when the break runs. The message then
      // reads "Missing required view with ID: " followed by its package:type/entry name.
      id = R.id.BackButton;
      TextView BackButton = ViewBindings.findChildViewById(rootView, id);
      if (BackButton == null) {
        break missingId;
      }

      id = R.id.MainViewFlipper;
      ViewFlipper MainViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (MainViewFlipper == null) {
        break missingId;
      }

      id = R.id.backRl;
      ConstraintLayout backRl = ViewBindings.findChildViewById(rootView, id);
      if (backRl == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.enable_permission_container;
      ConstraintLayout enablePermissionContainer = ViewBindings.findChildViewById(rootView, id);
      if (enablePermissionContainer == null) {
        break missingId;
      }

      id = R.id.get_started_btn;
      Button getStartedBtn = ViewBindings.findChildViewById(rootView, id);
      if (getStartedBtn == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.mainTopText;
      TextView mainTopText = ViewBindings.findChildViewById(rootView, id);
      if (mainTopText == null) {
        break missingId;
      }

      id = R.id.nextStepBtn;
      TextView nextStepBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextStepBtn == null) {
        break missingId;
      }

      id = R.id.pb;
      ZzHorizontalProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.welcome;
      // Found as a plain View, since here it only has to be non-null before WelcomeBinding.bind
      // receives it.
      View welcome = ViewBindings.findChildViewById(rootView, id);
      if (welcome == null) {
        break missingId;
      }
      // Any exception from WelcomeBinding.bind propagates out of this bind uncaught, so a failure
      // there also stops the outer binding from being built.
      WelcomeBinding welcomeBinding = WelcomeBinding.bind(welcome);

      return new MainBinding((ConstraintLayout) rootView, BackButton, MainViewFlipper, backRl,
          bottomContainer, constraintLayout4, enablePermissionContainer, getStartedBtn, mainLayout,
          mainTopText, nextStepBtn, pb, welcomeBinding);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
