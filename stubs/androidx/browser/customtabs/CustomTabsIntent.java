package androidx.browser.customtabs;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for AndroidX Browser's custom tab: an ACTION_VIEW intent for the page that carries the
 * tab's colours, title setting and exit animations as extras for the browser that opens it.
 */
public final class CustomTabsIntent {
    public static final int COLOR_SCHEME_LIGHT = 1;

    public static final String EXTRA_TOOLBAR_COLOR = "android.support.customtabs.extra.TOOLBAR_COLOR";
    public static final String EXTRA_SECONDARY_TOOLBAR_COLOR =
            "android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR";
    public static final String EXTRA_NAVIGATION_BAR_COLOR =
            "androidx.browser.customtabs.extra.NAVIGATION_BAR_COLOR";
    /** A bundle of each colour scheme's colours, keyed by the scheme's number. */
    public static final String EXTRA_COLOR_SCHEME_PARAMS =
            "androidx.browser.customtabs.extra.COLOR_SCHEME_PARAMS";
    public static final String EXTRA_TITLE_VISIBILITY_STATE =
            "android.support.customtabs.extra.TITLE_VISIBILITY";
    public static final String EXTRA_EXIT_ANIMATION_BUNDLE =
            "android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE";

    public final Intent intent;
    public final Bundle startAnimationBundle;

    private CustomTabsIntent(Intent intent, Bundle startAnimationBundle) {
        this.intent = intent;
        this.startAnimationBundle = startAnimationBundle;
    }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent, startAnimationBundle);
    }

    public static final class Builder {
        private final Intent intent = new Intent(Intent.ACTION_VIEW);
        private final Bundle colorSchemes = new Bundle();
        private Bundle startAnimationBundle;

        /**
         * Any scheme number is accepted here, unlike AndroidX Browser, which throws
         * IllegalArgumentException for a number naming no valid scheme.
         */
        public Builder setColorSchemeParams(int colorScheme, CustomTabColorSchemeParams params) {
            colorSchemes.putBundle(String.valueOf(colorScheme), params.colors);
            return this;
        }

        public Builder setStartAnimations(Context context, int enterResId, int exitResId) {
            startAnimationBundle = ActivityOptions.makeCustomAnimation(context, enterResId, exitResId).toBundle();
            return this;
        }

        public Builder setExitAnimations(Context context, int enterResId, int exitResId) {
            intent.putExtra(EXTRA_EXIT_ANIMATION_BUNDLE,
                    ActivityOptions.makeCustomAnimation(context, enterResId, exitResId).toBundle());
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            intent.putExtra(EXTRA_TITLE_VISIBILITY_STATE, showTitle ? 1 : 0);
            return this;
        }

        public CustomTabsIntent build() {
            // Schemes go in as a Bundle keyed by the number as text, even when none was set;
            // AndroidX Browser puts a SparseArray keyed by number, and only once a scheme is set.
            intent.putExtra(EXTRA_COLOR_SCHEME_PARAMS, colorSchemes);
            return new CustomTabsIntent(intent, startAnimationBundle);
        }
    }
}
