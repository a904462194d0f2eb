package androidx.browser.customtabs;

import android.os.Bundle;

/** Stand-in for AndroidX Browser's colours of a custom tab for one colour scheme. */
public final class CustomTabColorSchemeParams {
    final Bundle colors;

    private CustomTabColorSchemeParams(Bundle colors) {
        this.colors = colors;
    }

    public static final class Builder {
        private final Bundle colors = new Bundle();

        public Builder setToolbarColor(int color) {
            // Stores the colour as given, while AndroidX forces the toolbar colour opaque.
            colors.putInt(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, color);
            return this;
        }

        public Builder setSecondaryToolbarColor(int color) {
            colors.putInt(CustomTabsIntent.EXTRA_SECONDARY_TOOLBAR_COLOR, color);
            return this;
        }

        public Builder setNavigationBarColor(int color) {
            colors.putInt(CustomTabsIntent.EXTRA_NAVIGATION_BAR_COLOR, color);
            return this;
        }

        public CustomTabColorSchemeParams build() {
            return new CustomTabColorSchemeParams(new Bundle(colors));
        }
    }
}
