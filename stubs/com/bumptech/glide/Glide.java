package com.bumptech.glide;

import android.content.Context;

/** Stand-in for Glide's entry point: starts a picture request for a screen. */
public final class Glide {
    private Glide() {
    }

    public static Glide with(Context context) {
        return new Glide();
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(url);
    }
}
