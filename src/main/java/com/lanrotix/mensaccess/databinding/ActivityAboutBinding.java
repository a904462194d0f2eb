/*
 * Binds the activity_about layout to typed fields. inflate builds the view tree without attaching
 * it, then passes the root to bind, which resolves three card buttons, the app icon and three text
 * views by id. An instance exists only when every lookup has succeeded, so callers can use each
 * public field without null checks. getRoot returns the root ConstraintLayout.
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

public final class ActivityAboutBinding implements ViewBinding {
    public final MaterialCardView btnClose;
    public final MaterialCardView btnPrivacyPolicy;
    public final MaterialCardView btnTermsOfService;
    public final ImageView imgAppIcon;
    /**
     * Private and exposed only through getRoot; its type fixes the cast in bind, so a layout whose
     * root is not a ConstraintLayout fails there with a ClassCastException.
     */
    private final ConstraintLayout rootView;
    public final TextView txtCopyright;
    public final TextView txtTrademark;
    public final TextView txtVersion;

    /**
     * Private, so bind is the only caller, and it passes only views it has already checked for
     * null.
     */
    private ActivityAboutBinding(ConstraintLayout rootView, MaterialCardView btnClose, MaterialCardView btnPrivacyPolicy, MaterialCardView btnTermsOfService, ImageView imgAppIcon, TextView txtCopyright, TextView txtTrademark, TextView txtVersion) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnPrivacyPolicy = btnPrivacyPolicy;
        this.btnTermsOfService = btnTermsOfService;
        this.imgAppIcon = imgAppIcon;
        this.txtCopyright = txtCopyright;
        this.txtTrademark = txtTrademark;
        this.txtVersion = txtVersion;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, no layout params are built for the root and nothing is attached.
     */
    public static ActivityAboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attachToParent false so the parent only supplies layout
     * params; when attachToParent is true, parent must be non-null or addView throws.
     */
    public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the views in a fixed order and stops at the first one that is absent. id is updated
     * before each lookup so that the exception names that first missing view. For example, if the
     * close and privacy cards are found but the terms card is not, id holds R.id.btnTermsOfService
     * and the later views are never searched.
     */
    public static ActivityAboutBinding bind(View rootView) {
        int id = R.id.btnClose;
        MaterialCardView btnClose = ViewBindings.findChildViewById(rootView, R.id.btnClose);
        if (btnClose != null) {
            id = R.id.btnPrivacyPolicy;
            MaterialCardView btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, R.id.btnPrivacyPolicy);
            if (btnPrivacyPolicy != null) {
                id = R.id.btnTermsOfService;
                MaterialCardView btnTermsOfService = ViewBindings.findChildViewById(rootView, R.id.btnTermsOfService);
                if (btnTermsOfService != null) {
                    id = R.id.imgAppIcon;
                    ImageView imgAppIcon = ViewBindings.findChildViewById(rootView, R.id.imgAppIcon);
                    if (imgAppIcon != null) {
                        id = R.id.txtCopyright;
                        TextView txtCopyright = ViewBindings.findChildViewById(rootView, R.id.txtCopyright);
                        if (txtCopyright != null) {
                            id = R.id.txtTrademark;
                            TextView txtTrademark = ViewBindings.findChildViewById(rootView, R.id.txtTrademark);
                            if (txtTrademark != null) {
                                id = R.id.txtVersion;
                                TextView txtVersion = ViewBindings.findChildViewById(rootView, R.id.txtVersion);
                                if (txtVersion != null) {
                                    return new ActivityAboutBinding((ConstraintLayout) rootView, btnClose, btnPrivacyPolicy, btnTermsOfService, imgAppIcon, txtCopyright, txtTrademark, txtVersion);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the recorded id into
        // its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
