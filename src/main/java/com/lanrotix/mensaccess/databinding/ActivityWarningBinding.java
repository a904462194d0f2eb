/*
 * Connects the activity_warning layout to typed fields for nine child views, using the same
 * inflate-then-bind flow: inflate produces the tree, and bind finds each view by id and only then
 * constructs the binding. appBar, mainProgressBar and txtTitle use the same R.id constants as the
 * main screen's binding. That causes no clash, because each lookup searches only the tree it is
 * given. A missing view makes bind throw instead of returning.
 */
package com.lanrotix.mensaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lanrotix.mensaccess.R;

public final class ActivityWarningBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public fields below are the views bind located beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout appBar;

  @NonNull
  public final MaterialCardView btnContinue;

  @NonNull
  public final MaterialCardView btnExitApp;

  @NonNull
  public final ImageView imgWarning;

  @NonNull
  public final ConstraintLayout layoutWarningLoader;

  @NonNull
  public final ProgressBar mainProgressBar;

  @NonNull
  public final TextView txtCopyright;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtVersion;

  /**
   * Reachable only from bind, so all ten arguments have already been checked for null.
   */
  private ActivityWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appBar, @NonNull MaterialCardView btnContinue,
      @NonNull MaterialCardView btnExitApp, @NonNull ImageView imgWarning,
      @NonNull ConstraintLayout layoutWarningLoader, @NonNull ProgressBar mainProgressBar,
      @NonNull TextView txtCopyright, @NonNull TextView txtTitle, @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnContinue = btnContinue;
    this.btnExitApp = btnExitApp;
    this.imgWarning = imgWarning;
    this.layoutWarningLoader = layoutWarningLoader;
    this.mainProgressBar = mainProgressBar;
    this.txtCopyright = txtCopyright;
    this.txtTitle = txtTitle;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout's own root rather than parent,
    // which is what bind needs; parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWarningBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // On success, the return inside this block exits the method; any break lands on the error path
    // with id still naming the missing view.
    missingId: {
      id = R.id.appBar;
      ConstraintLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialCardView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnExitApp;
      MaterialCardView btnExitApp = ViewBindings.findChildViewById(rootView, id);
      if (btnExitApp == null) {
        break missingId;
      }

      // Order decides what gets reported: if imgWarning is absent the block exits here, so
      // txtVersion is never searched even if it is missing too.
      id = R.id.imgWarning;
      ImageView imgWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.layoutWarningLoader;
      ConstraintLayout layoutWarningLoader = ViewBindings.findChildViewById(rootView, id);
      if (layoutWarningLoader == null) {
        break missingId;
      }

      id = R.id.mainProgressBar;
      ProgressBar mainProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mainProgressBar == null) {
        break missingId;
      }

      id = R.id.txtCopyright;
      TextView txtCopyright = ViewBindings.findChildViewById(rootView, id);
      if (txtCopyright == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // Throws ClassCastException instead if the layout's root is not a ConstraintLayout.
      return new ActivityWarningBinding((ConstraintLayout) rootView, appBar, btnContinue, btnExitApp,
          imgWarning, layoutWarningLoader, mainProgressBar, txtCopyright, txtTitle, txtVersion);
    }
    // Converts the int id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
