/*
 * Makes a RecyclerView ask for more rows as it nears its end. build() swaps the list's adapter for
 * a Wrapper around it and adds a scroll listener. On each scroll, checkEnd sets loading and calls
 * the LoadMoreListener once the last visible row is within the threshold of the end. The host must
 * call setLoading(false) when the page arrives, or no further page is asked for. The wrapper
 * appends the loading row while loading and fully refreshes whenever the inner adapter reports a
 * change.
 */
package pagination;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.LoadMoreListener;

import rows.ButtonRowCreator;
import rows.RowCreator;

/**
 * Endless scrolling for a RecyclerView (the role of the NoPaginate library, which is not served):
 * when the list is scrolled within the threshold of its last row, the listener is asked for the
 * next page and a loading row is shown under the rows until setLoading(false). Nothing is asked
 * once setAllLoaded(true).
 */
public class Paginator {
    private final RecyclerView recyclerView;
    private final LoadMoreListener listener;
    private final int threshold;
    private final RowCreator loadingRow;
    private final Wrapper wrapper;
    private boolean loading;
    private boolean allLoaded;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
            checkEnd();
        }
    };

    private Paginator(Builder builder) {
        recyclerView = builder.recyclerView;
        listener = builder.listener;
        threshold = builder.threshold;
        loadingRow = builder.loadingRow;
        // The list's adapter must be set before build(). A later setAdapter replaces the wrapper,
        // so the loading row no longer shows; with no adapter, the wrapper stays empty and nothing
        // is asked.
        wrapper = new Wrapper(recyclerView.getAdapter());
        recyclerView.setAdapter(wrapper);
        recyclerView.addOnScrollListener(scrollListener);
    }

    public static Builder with(RecyclerView recyclerView) {
        return new Builder(recyclerView);
    }

    public void setLoading(boolean loading) {
        if (this.loading != loading) {
            this.loading = loading;
            // The row count changes by one, so the whole wrapper is refreshed.
            wrapper.notifyDataSetChanged();
        }
    }

    public void setAllLoaded(boolean allLoaded) {
        this.allLoaded = allLoaded;
        // Also clears loading so the loading row goes; setAllLoaded(false) leaves loading as it
        // was and lets requests resume.
        if (allLoaded)
            setLoading(false);
    }

    private void checkEnd() {
        // GridLayoutManager extends LinearLayoutManager, so grids qualify; other layout managers
        // never trigger a load.
        if (loading || allLoaded || listener == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager))
            return;
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Counts only the inner rows, so the loading row never shifts the end.
        int count = wrapper.inner == null ? 0 : wrapper.inner.getItemCount();
        // With 20 rows and threshold 3, a last visible position of 17 gives 20 >= 20 and loads; at
        // 16 it gives 19 and waits. An empty list never asks.
        if (count > 0 && manager.findLastVisibleItemPosition() + threshold >= count) {
            // Set before the listener runs so the scrolls that follow don't ask for the same page
            // again.
            setLoading(true);
            listener.onLoadMore();
        }
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private LoadMoreListener listener;
        private int threshold = 3;
        private RowCreator loadingRow;

        private Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder setLoadMoreListener(LoadMoreListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setThreshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        /**
         * The row of a failed page; NoPaginate shows it on an error, which these lists never
         * report (they show their own error panel).
         */
        public Builder setButtonRowDelegate(ButtonRowCreator buttonRow) {
            return this;
        }

        /**
         * Despite the name, this row is the one shown while a page loads; without it loading still
         * works, but no row appears.
         */
        public Builder setEmptyRowDelegate(RowCreator loadingRow) {
            this.loadingRow = loadingRow;
            return this;
        }

        public Paginator build() {
            return new Paginator(this);
        }
    }

    /**
     * The list's own adapter plus the loading row at the end while a page is loading.
     */
    private class Wrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The inner adapter must not use this view type itself, or its rows would be built and
         * bound as loading rows.
         */
        private static final int LOADING_TYPE = Integer.MIN_VALUE;
        private final RecyclerView.Adapter inner;

        Wrapper(RecyclerView.Adapter inner) {
            this.inner = inner;
            if (inner != null)
                inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeChanged(int start, int count) {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeInserted(int start, int count) {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeRemoved(int start, int count) {
                        notifyDataSetChanged();
                    }
                });
        }

        private boolean showsLoadingRow() {
            // After setAllLoaded(true), or when the builder got no loading row, nothing extra is
            // shown even while loading.
            return loading && !allLoaded && loadingRow != null;
        }

        @Override
        public int getItemCount() {
            return (inner == null ? 0 : inner.getItemCount()) + (showsLoadingRow() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // The loading row is only ever last, so each position before it maps to the same inner
            // position.
            if (showsLoadingRow() && position == getItemCount() - 1)
                return LOADING_TYPE;
            return inner.getItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == LOADING_TYPE)
                return loadingRow.createViewHolder(parent, viewType);
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == LOADING_TYPE)
                loadingRow.bindViewHolder(holder, position);
            else
                inner.onBindViewHolder(holder, position);
        }
    }
}
