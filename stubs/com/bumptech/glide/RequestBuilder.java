package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Glide's request: reads and decodes the picture at the URL off the main thread and
 * sets it on the view on the main thread; a null or unreadable URL leaves the view as it is.
 */
public final class RequestBuilder {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2, task -> {
        Thread thread = new Thread(task, "glide-loader");
        thread.setDaemon(true);
        return thread;
    });

    private final String url;
    private int crossFadeMillis;

    RequestBuilder(String url) {
        this.url = url;
    }

    public RequestBuilder transition(DrawableTransitionOptions options) {
        crossFadeMillis = options.getCrossFadeMillis();
        return this;
    }

    public void into(ImageView view) {
        // Glide instead clears the view and shows its fallback or error drawable for a null model.
        if (url == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        // An earlier load into the same view isn't cancelled here, as Glide would cancel it.
        LOADER.execute(() -> {
            Bitmap bitmap;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return;
            }
            if (bitmap != null) {
                main.post(() -> show(view, new BitmapDrawable(view.getResources(), bitmap)));
            }
        });
    }

    private void show(ImageView view, Drawable picture) {
        Drawable placeholder = view.getDrawable();
        if (crossFadeMillis == 0 || placeholder == null) {
            view.setImageDrawable(picture);
            return;
        }
        TransitionDrawable fade = new TransitionDrawable(new Drawable[] {placeholder, picture});
        fade.setCrossFadeEnabled(true);
        view.setImageDrawable(fade);
        fade.startTransition(crossFadeMillis);
    }
}
