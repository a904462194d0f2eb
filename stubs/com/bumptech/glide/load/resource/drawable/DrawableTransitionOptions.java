package com.bumptech.glide.load.resource.drawable;

/** Stand-in for Glide's drawable transition: how long a loaded picture takes to fade in. */
public final class DrawableTransitionOptions {
    private final int crossFadeMillis;

    private DrawableTransitionOptions(int crossFadeMillis) {
        this.crossFadeMillis = crossFadeMillis;
    }

    public static DrawableTransitionOptions withCrossFade() {
        return new DrawableTransitionOptions(300);
    }

    public int getCrossFadeMillis() {
        return crossFadeMillis;
    }
}
