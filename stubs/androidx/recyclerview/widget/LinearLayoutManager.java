package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.GridLayout;

/** Stand-in for AndroidX RecyclerView's list layout: all items in one row or one column. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    final int orientation;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(reverseLayout);
        // Any value but VERTICAL counts as horizontal; AndroidX rejects other values.
        this.orientation = orientation;
    }

    /** The number of items across the orientation. */
    int spanCount() {
        return 1;
    }

    @Override
    void arrange(GridLayout grid) {
        // A vertical list fills rows spanCount across; a horizontal one fills columns spanCount high.
        if (orientation == VERTICAL) {
            grid.setOrientation(GridLayout.HORIZONTAL);
            grid.setColumnCount(spanCount());
        } else {
            grid.setOrientation(GridLayout.VERTICAL);
            grid.setRowCount(spanCount());
        }
    }
}
