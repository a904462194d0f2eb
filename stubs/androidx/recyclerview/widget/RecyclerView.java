package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

/**
 * Stand-in for AndroidX RecyclerView: makes and binds a holder for every item of its adapter
 * (no recycling) and lets a GridLayout lay them out as its layout manager says.
 */
public class RecyclerView extends GridLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Adapter<?> adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        // A null adapter throws NullPointerException here, unlike RecyclerView, which takes null
        // to clear its items.
        showItems();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        showItems();
    }

    void showItems() {
        removeAllViews();
        if (layoutManager != null) {
            layoutManager.arrange(this);
        }
        if (adapter != null) {
            addItems(adapter);
        }
    }

    private <VH extends ViewHolder> void addItems(Adapter<VH> adapter) {
        boolean reverse = layoutManager != null && layoutManager.reverseLayout;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // The view type is always 0 here, while RecyclerView passes the adapter's
            // getItemViewType for the position.
            VH holder = adapter.onCreateViewHolder(this, 0);
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView, reverse ? 0 : getChildCount());
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.showItems();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getBindingAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        final boolean reverseLayout;

        LayoutManager(boolean reverseLayout) {
            this.reverseLayout = reverseLayout;
        }

        abstract void arrange(GridLayout grid);
    }
}
