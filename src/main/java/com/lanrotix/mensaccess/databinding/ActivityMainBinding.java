/*
 * Connects the activity_main layout to typed fields for its twelve named child views. inflate
 * builds the view tree from that layout and passes its root to bind, which looks up each child by
 * id and hands the root plus all twelve views to the private constructor. A binding exists only
 * when every lookup succeeded; otherwise bind throws, naming the first id it failed to find.
 * Callers put the tree on screen through getRoot and reach the children through the public final
 * fields.
 */
package com.lanrotix.mensaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lanrotix.mensaccess.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which returns it already typed as the
   * ConstraintLayout that bind cast it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field here, this is set once in the constructor and is never null
   * afterward, because bind checks each view before constructing.
   */
  @NonNull
  public final ConstraintLayout appBar;

  @NonNull
  public final MaterialCardView btnMore;

  @NonNull
  public final MaterialCardView btnViewAll;

  @NonNull
  public final ConstraintLayout layoutMainLoader;

  @NonNull
  public final ProgressBar mainProgressBar;

  @NonNull
  public final RecyclerView recyclerViewFree;

  @NonNull
  public final RecyclerView recyclerViewLatest;

  @NonNull
  public final RecyclerView recyclerViewNew;

  @NonNull
  public final TextView txtFreeArticles;

  @NonNull
  public final TextView txtLatestArticles;

  @NonNull
  public final TextView txtNewArticles;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so every instance comes from bind after all thirteen views are in hand.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout appBar,
      @NonNull MaterialCardView btnMore, @NonNull MaterialCardView btnViewAll,
      @NonNull ConstraintLayout layoutMainLoader, @NonNull ProgressBar mainProgressBar,
      @NonNull RecyclerView recyclerViewFree, @NonNull RecyclerView recyclerViewLatest,
      @NonNull RecyclerView recyclerViewNew, @NonNull TextView txtFreeArticles,
      @NonNull TextView txtLatestArticles, @NonNull TextView txtNewArticles,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnMore = btnMore;
    this.btnViewAll = btnViewAll;
    this.layoutMainLoader = layoutMainLoader;
    this.mainProgressBar = mainProgressBar;
    this.recyclerViewFree = recyclerViewFree;
    this.recyclerViewLatest = recyclerViewLatest;
    this.recyclerViewNew = recyclerViewNew;
    this.txtFreeArticles = txtFreeArticles;
    this.txtLatestArticles = txtLatestArticles;
    this.txtNewArticles = txtNewArticles;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater would otherwise return parent
    // instead of the layout's own root, and bind must receive that root; parent is still passed so
    // its layout params apply.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Success returns from inside the labeled block, so control reaches the resource-name lookup
    // below only through a break, with id holding the view that was absent.
    missingId: {
      id = R.id.appBar;
      ConstraintLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnMore;
      // Lookups stop at the first gap: if btnMore and txtTitle were both absent, the break below
      // leaves id at R.id.btnMore and txtTitle is never searched, so only btnMore is reported.
      MaterialCardView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnViewAll;
      MaterialCardView btnViewAll = ViewBindings.findChildViewById(rootView, id);
      if (btnViewAll == null) {
        break missingId;
      }

      id = R.id.layoutMainLoader;
      ConstraintLayout layoutMainLoader = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainLoader == null) {
        break missingId;
      }

      id = R.id.mainProgressBar;
      ProgressBar mainProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mainProgressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewFree;
      RecyclerView recyclerViewFree = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFree == null) {
        break missingId;
      }

      id = R.id.recyclerViewLatest;
      RecyclerView recyclerViewLatest = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLatest == null) {
        break missingId;
      }

      id = R.id.recyclerViewNew;
      RecyclerView recyclerViewNew = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewNew == null) {
        break missingId;
      }

      id = R.id.txtFreeArticles;
      TextView txtFreeArticles = ViewBindings.findChildViewById(rootView, id);
      if (txtFreeArticles == null) {
        break missingId;
      }

      id = R.id.txtLatestArticles;
      TextView txtLatestArticles = ViewBindings.findChildViewById(rootView, id);
      if (txtLatestArticles == null) {
        break missingId;
      }

      id = R.id.txtNewArticles;
      TextView txtNewArticles = ViewBindings.findChildViewById(rootView, id);
      if (txtNewArticles == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast demands a ConstraintLayout as the layout root; any other root type fails here
      // with ClassCastException rather than the missing-view error.
      return new ActivityMainBinding((ConstraintLayout) rootView, appBar, btnMore, btnViewAll,
          layoutMainLoader, mainProgressBar, recyclerViewFree, recyclerViewLatest, recyclerViewNew,
          txtFreeArticles, txtLatestArticles, txtNewArticles, txtTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view instead of printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
