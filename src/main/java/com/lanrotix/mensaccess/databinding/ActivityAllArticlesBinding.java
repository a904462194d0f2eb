/*
 * Binds the activity_all_articles layout to typed fields. inflate creates the tree and hands its
 * root to bind, which looks up the progress bar, the app bar, the back card, the loader container,
 * the RecyclerView and a title text view. bind returns an instance only when all six are found and
 * otherwise throws, naming the first absent id. Callers reach the root only through getRoot.
 */
package com.lanrotix.mensaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lanrotix.mensaccess.R;

public final class ActivityAllArticlesBinding implements ViewBinding {
    public final ProgressBar allArticlesProgressBar;
    public final ConstraintLayout appBar;
    public final MaterialCardView btnBack;
    public final ConstraintLayout layoutAllArticlesLoader;
    public final RecyclerView recyclerViewAll;
    /**
     * Private and kept apart from the public fields; getRoot returns it.
     */
    private final ConstraintLayout rootView;
    public final TextView txtAllBooks;

    /**
     * Private, so every instance comes from bind with all six views already checked for null.
     */
    private ActivityAllArticlesBinding(ConstraintLayout rootView, ProgressBar allArticlesProgressBar, ConstraintLayout appBar, MaterialCardView btnBack, ConstraintLayout layoutAllArticlesLoader, RecyclerView recyclerViewAll, TextView txtAllBooks) {
        this.rootView = rootView;
        this.allArticlesProgressBar = allArticlesProgressBar;
        this.appBar = appBar;
        this.btnBack = btnBack;
        this.layoutAllArticlesLoader = layoutAllArticlesLoader;
        this.recyclerViewAll = recyclerViewAll;
        this.txtAllBooks = txtAllBooks;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Uses no parent, which means the root's own layout params are not applied and it is not
     * attached anywhere.
     */
    public static ActivityAllArticlesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to inflate keeps the parent only for layout params; attachment, if asked for,
     * is a separate addView that requires a non-null parent.
     */
    public static ActivityAllArticlesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_all_articles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order, and id is set before each one, so an early failure hides later
     * ones. For example, a layout that lacks both btnBack and recyclerViewAll reports only
     * btnBack, because the search stops there.
     */
    public static ActivityAllArticlesBinding bind(View rootView) {
        int id = R.id.allArticlesProgressBar;
        ProgressBar allArticlesProgressBar = ViewBindings.findChildViewById(rootView, R.id.allArticlesProgressBar);
        if (allArticlesProgressBar != null) {
            id = R.id.appBar;
            // appBar and layoutAllArticlesLoader share the root's ConstraintLayout type but are
            // found by their own ids among the descendants, so neither can resolve to the root.
            ConstraintLayout appBar = ViewBindings.findChildViewById(rootView, R.id.appBar);
            if (appBar != null) {
                id = R.id.btnBack;
                MaterialCardView btnBack = ViewBindings.findChildViewById(rootView, R.id.btnBack);
                if (btnBack != null) {
                    id = R.id.layoutAllArticlesLoader;
                    ConstraintLayout layoutAllArticlesLoader = ViewBindings.findChildViewById(rootView, R.id.layoutAllArticlesLoader);
                    if (layoutAllArticlesLoader != null) {
                        id = R.id.recyclerViewAll;
                        RecyclerView recyclerViewAll = ViewBindings.findChildViewById(rootView, R.id.recyclerViewAll);
                        if (recyclerViewAll != null) {
                            id = R.id.txtAllBooks;
                            TextView txtAllBooks = ViewBindings.findChildViewById(rootView, R.id.txtAllBooks);
                            if (txtAllBooks != null) {
                                // Casting rootView fails with a ClassCastException if the layout's
                                // root is not a ConstraintLayout.
                                return new ActivityAllArticlesBinding((ConstraintLayout) rootView, allArticlesProgressBar, appBar, btnBack, layoutAllArticlesLoader, recyclerViewAll, txtAllBooks);
                            }
                        }
                    }
                }
            }
        }
        // Thrown only once a lookup has come back null; id still holds the id of that lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
