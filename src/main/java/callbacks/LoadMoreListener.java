package callbacks;

/**
 * Asked by the Paginator for the next page when the list is scrolled near its end.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
