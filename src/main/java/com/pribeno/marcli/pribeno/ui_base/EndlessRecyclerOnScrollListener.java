/*
 * Detects when a RecyclerView nears its last items and asks for the next page through onLoadMore.
 * mLoading blocks a second request until the adapter's item count grows past the count recorded at
 * the last load. mCurrentPage starts at 1, so the first call asks for page 2. resetItems clears
 * the block directly, and resetPages restarts the counting for a list reloaded from page 1.
 */
package com.pribeno.marcli.pribeno.ui_base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pribeno.marcli.pribeno.ui_explore_movies.ActivityExploreMovies;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener
        implements ActivityExploreMovies.ResetItemsListener {
    private int mPreviousTotal = 0;
    private boolean mLoading = true;
    private int mCurrentPage = 1;

    private RecyclerView.LayoutManager mLayoutManager;

    public EndlessRecyclerOnScrollListener(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // A layout manager other than these two leaves firstVisibleItem at 0.
        int firstVisibleItem = 0;
        if (mLayoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) mLayoutManager;
            firstVisibleItem = manager.findFirstVisibleItemPosition();
        } else if (mLayoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) mLayoutManager;
            firstVisibleItem = manager.findFirstVisibleItemPosition();
        }
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = recyclerView.getAdapter().getItemCount();

        if (mLoading) {
            // A larger count means the requested page has arrived. Recording that count keeps
            // later scroll events from treating the same total as new data.
            if (totalItemCount > mPreviousTotal) {
                mLoading = false;
                mPreviousTotal = totalItemCount;
            }
        }

        // The total includes every adapter row. For example, with 40 rows and 8 on screen, the
        // request fires once the first visible position reaches 32.
        if (!mLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {
            // End has been reached
            mCurrentPage++;

            onLoadMore(mCurrentPage);

            // Further pages stay blocked until the count grows, so a load that adds nothing keeps
            // the block until resetItems or resetPages is called.
            mLoading = true;
        }
    }

    public abstract void onLoadMore(int page);

    @Override
    public void resetItems() {
        mLoading = false;
    }

    /**
     * For a list reloaded from page 1: starts over as a new listener does, so page 2 comes next.
     */
    public void resetPages() {
        mPreviousTotal = 0;
        mLoading = true;
        mCurrentPage = 1;
    }

}
