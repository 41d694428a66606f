/*
 * Calls onLoadMore with a page number counting up from 2 once the last visible item comes within
 * visibleThreshold (1) of the end, then waits until the item count grows past the recorded total
 * before calling again. A scroll pass with no child views resets that record. Positions come from
 * the LinearLayoutManager given at construction.
 */
package com.rk.Info.solution.video.fullscreen.LatestVideo;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener
        extends RecyclerView.OnScrollListener {
    int firstVisibleItem;
    int totalItemCount;
    int visibleItemCount;
    private LinearLayoutManager layoutManager;
    private int currentPage = 1;
    private boolean loading = true;
    private int previousTotal = 0;
    private int visibleThreshold = 1;

    public EndlessScrollListener(LinearLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;
    }

    public abstract void onLoadMore(int page);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.visibleItemCount = recyclerView.getChildCount();
        this.totalItemCount = this.layoutManager.getItemCount();
        this.firstVisibleItem = this.layoutManager.findFirstVisibleItemPosition();
        if (this.visibleItemCount == 0) {
            this.previousTotal = 0;
            this.loading = true;
        }
        if (this.loading && this.totalItemCount > this.previousTotal) {
            this.loading = false;
            this.previousTotal = this.totalItemCount;
        }
        // Example: 20 items, 4 on screen, first visible 15 gives 20 − 4 = 16 ≤ 15 + 1, so the next
        // page loads.
        if (!this.loading && this.totalItemCount - this.visibleItemCount <= this.firstVisibleItem + this.visibleThreshold) {
            ++this.currentPage;
            this.onLoadMore(this.currentPage);
            this.loading = true;
        }
    }
}
