/*
 * Binds the card_small layout to a thumbnail ImageView and a title TextView. inflate turns the
 * layout into a view tree and gives its root to bind, which fetches both children by id. bind
 * returns a binding whose two fields are non-null, or throws naming the first child it could not
 * find.
 */
package com.lanrotix.mensaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotix.mensaccess.R;

public final class CardSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgArticleThumbnail;

  @NonNull
  public final TextView txtArticleTitle;

  private CardSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgArticleThumbnail, @NonNull TextView txtArticleTitle) {
    this.rootView = rootView;
    this.imgArticleThumbnail = imgArticleThumbnail;
    this.txtArticleTitle = txtArticleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is used, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachment off, inflate hands back the card root rather than parent, so bind searches
    // the right tree; any attaching happens just below.
    View root = inflater.inflate(R.layout.card_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSmallBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The return inside the block is the only successful exit; falling out through a break leads
    // to the exception with id set to the absent child.
    missingId: {
      id = R.id.imgArticleThumbnail;
      ImageView imgArticleThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgArticleThumbnail == null) {
        break missingId;
      }

      // Searched only after the thumbnail lookup succeeds, so a layout missing both children
      // reports the thumbnail.
      id = R.id.txtArticleTitle;
      TextView txtArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtArticleTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new CardSmallBinding((ConstraintLayout) rootView, imgArticleThumbnail,
          txtArticleTitle);
    }
    // Resolves the numeric id to its full resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
