/*
 * Binds the activity_access_all_articles layout to typed fields. inflate builds the tree and
 * passes its root to bind, which resolves the close and continue cards, the icon and the four
 * payment text views. bind either returns a fully populated instance or throws, so every public
 * field is non-null for callers. The root is reachable only through getRoot.
 */
package com.lanrotix.mensaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lanrotix.mensaccess.R;

public final class ActivityAccessAllArticlesBinding implements ViewBinding {
    public final MaterialCardView btnClose;
    public final MaterialCardView btnContinue;
    public final ImageView imgIcon;
    /**
     * Private and set once in the constructor; getRoot is the only way callers reach it.
     */
    private final ConstraintLayout rootView;
    public final TextView txtPaymentDisclaimer;
    public final TextView txtPaymentPrice;
    public final TextView txtPaymentSubtitle;
    public final TextView txtPaymentTitle;

    /**
     * Only bind calls this, after each argument has passed its null check.
     */
    private ActivityAccessAllArticlesBinding(ConstraintLayout rootView, MaterialCardView btnClose, MaterialCardView btnContinue, ImageView imgIcon, TextView txtPaymentDisclaimer, TextView txtPaymentPrice, TextView txtPaymentSubtitle, TextView txtPaymentTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnContinue = btnContinue;
        this.imgIcon = imgIcon;
        this.txtPaymentDisclaimer = txtPaymentDisclaimer;
        this.txtPaymentPrice = txtPaymentPrice;
        this.txtPaymentSubtitle = txtPaymentSubtitle;
        this.txtPaymentTitle = txtPaymentTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Shortcut for a view with no parent: inflate gets a null parent, so the root's own layout
     * params are not applied and nothing is attached.
     */
    public static ActivityAccessAllArticlesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches directly; addView happens afterwards only on request, and a null
     * parent with attachToParent true fails with a NullPointerException.
     */
    public static ActivityAccessAllArticlesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_access_all_articles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the seven views one after another, giving up at the first null. Before each lookup
     * id is set to that view's id, so it always names the view that failed. For example, if the
     * cards, icon and disclaimer are found but txtPaymentPrice is not, control falls through with
     * id equal to R.id.txtPaymentPrice.
     */
    public static ActivityAccessAllArticlesBinding bind(View rootView) {
        int id = R.id.btnClose;
        // findChildViewById searches the children of rootView and their descendants, so an id on
        // the root view itself would not match.
        MaterialCardView btnClose = ViewBindings.findChildViewById(rootView, R.id.btnClose);
        if (btnClose != null) {
            id = R.id.btnContinue;
            MaterialCardView btnContinue = ViewBindings.findChildViewById(rootView, R.id.btnContinue);
            if (btnContinue != null) {
                id = R.id.imgIcon;
                ImageView imgIcon = ViewBindings.findChildViewById(rootView, R.id.imgIcon);
                if (imgIcon != null) {
                    id = R.id.txtPaymentDisclaimer;
                    TextView txtPaymentDisclaimer = ViewBindings.findChildViewById(rootView, R.id.txtPaymentDisclaimer);
                    if (txtPaymentDisclaimer != null) {
                        id = R.id.txtPaymentPrice;
                        TextView txtPaymentPrice = ViewBindings.findChildViewById(rootView, R.id.txtPaymentPrice);
                        if (txtPaymentPrice != null) {
                            id = R.id.txtPaymentSubtitle;
                            TextView txtPaymentSubtitle = ViewBindings.findChildViewById(rootView, R.id.txtPaymentSubtitle);
                            if (txtPaymentSubtitle != null) {
                                id = R.id.txtPaymentTitle;
                                TextView txtPaymentTitle = ViewBindings.findChildViewById(rootView, R.id.txtPaymentTitle);
                                if (txtPaymentTitle != null) {
                                    // The cast assumes the inflated root is a ConstraintLayout;
                                    // any other root type throws a ClassCastException here instead
                                    // of returning.
                                    return new ActivityAccessAllArticlesBinding((ConstraintLayout) rootView, btnClose, btnContinue, imgIcon, txtPaymentDisclaimer, txtPaymentPrice, txtPaymentSubtitle, txtPaymentTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the full resource name of the missing id, which identifies the
        // layout element to fix.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
