package androidx.viewbinding;

import android.view.View;

/** Stand-in for AndroidX ViewBinding's interface of generated bindings. */
public interface ViewBinding {
    View getRoot();
}
