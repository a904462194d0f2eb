package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for AndroidX ConstraintLayout: a plain layout that stacks its children as a
 * ConstraintLayout does with unconstrained ones.
 */
public class ConstraintLayout extends FrameLayout {
    /**
     * Constraints are ignored here.
     */
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
