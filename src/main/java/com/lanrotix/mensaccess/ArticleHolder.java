/*
 * Holds the thumbnail, title, image and content views of one list row, so a RecyclerView adapter
 * can refill recycled rows without repeating lookups.
 */
package com.lanrotix.mensaccess;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ArticleHolder extends RecyclerView.ViewHolder {
    ImageView imgArticleImage;
    TextView txtArticleContent;
    TextView txtArticleTitle;
    ImageView imgArticleThumbnail;

    /**
     * Lookups run once per created holder; a missing id leaves its field null, as nothing is
     * checked here.
     */
    public ArticleHolder(View itemView) {
        super(itemView);
        this.imgArticleThumbnail = itemView.findViewById(R.id.imgArticleThumbnail);
        this.txtArticleTitle = itemView.findViewById(R.id.txtArticleTitle);
        this.imgArticleImage = itemView.findViewById(R.id.imgArticleImage);
        this.txtArticleContent = itemView.findViewById(R.id.txtArticleContent);
    }
}
