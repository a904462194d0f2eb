/*
 * Binds the activity_article layout to typed fields: an article image, a CustomScrollView, a
 * progress bar, and title and content text views. inflate creates the tree and passes its root to
 * bind, which returns an instance only when all five views are found. So each public field is
 * non-null, and the root is exposed through getRoot.
 */
package com.lanrotix.mensaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotix.mensaccess.CustomScrollView;
import com.lanrotix.mensaccess.R;

public final class ActivityArticleBinding implements ViewBinding {
    public final ImageView imgArticleImage;
    public final CustomScrollView mCustomScrollView;
    public final ProgressBar progressBar;
    /**
     * Private; getRoot is the only accessor.
     */
    private final ConstraintLayout rootView;
    public final TextView txtArticleContent;
    public final TextView txtArticleTitle;

    /**
     * Reached only from bind, after each view argument has been checked.
     */
    private ActivityArticleBinding(ConstraintLayout rootView, ImageView imgArticleImage, CustomScrollView mCustomScrollView, ProgressBar progressBar, TextView txtArticleContent, TextView txtArticleTitle) {
        this.rootView = rootView;
        this.imgArticleImage = imgArticleImage;
        this.mCustomScrollView = mCustomScrollView;
        this.progressBar = progressBar;
        this.txtArticleContent = txtArticleContent;
        this.txtArticleTitle = txtArticleTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent the root is not attached, and its own layout params are not applied.
     */
    public static ActivityArticleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent throws, since parent is dereferenced for addView; the
     * inflate call itself never attaches.
     */
    public static ActivityArticleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_article, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Five lookups run in turn, with id set before each, so the exception reports the first view
     * that is absent. If only txtArticleTitle were missing, every earlier lookup would succeed and
     * id would end as R.id.txtArticleTitle.
     */
    public static ActivityArticleBinding bind(View rootView) {
        int id = R.id.imgArticleImage;
        ImageView imgArticleImage = ViewBindings.findChildViewById(rootView, R.id.imgArticleImage);
        if (imgArticleImage != null) {
            id = R.id.mCustomScrollView;
            // findChildViewById has a generic return type, so assigning the result to
            // CustomScrollView casts it; a view of another class with this id throws a
            // ClassCastException.
            CustomScrollView mCustomScrollView = ViewBindings.findChildViewById(rootView, R.id.mCustomScrollView);
            if (mCustomScrollView != null) {
                id = R.id.progressBar;
                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
                if (progressBar != null) {
                    id = R.id.txtArticleContent;
                    TextView txtArticleContent = ViewBindings.findChildViewById(rootView, R.id.txtArticleContent);
                    if (txtArticleContent != null) {
                        id = R.id.txtArticleTitle;
                        TextView txtArticleTitle = ViewBindings.findChildViewById(rootView, R.id.txtArticleTitle);
                        if (txtArticleTitle != null) {
                            // The cast on rootView requires the layout root to be a
                            // ConstraintLayout.
                            return new ActivityArticleBinding((ConstraintLayout) rootView, imgArticleImage, mCustomScrollView, progressBar, txtArticleContent, txtArticleTitle);
                        }
                    }
                }
            }
        }
        // getResourceName turns the last recorded id into a readable name for the exception
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
