/*
 * Tests PagingRecyclerAdapterBase and EndlessRecyclerOnScrollListener without a server, using an
 * adapter of plain strings whose rows are bare TextViews. The first test reads item counts, view
 * types and ids, then binds the footer and watches its text follow onStartLoad and setItems. The
 * second test fakes the layout. firstVisible and shownRows are one-element arrays read by
 * anonymous overrides, so the test can move the scroll position and the visible row count between
 * onScrolled calls.
 */
package com.pribeno.marcli.pribeno.ui_base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pribeno.marcli.pribeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The footer row of PagingRecyclerAdapterBase and the end-of-list rule of
 * EndlessRecyclerOnScrollListener.
 */
@RunWith(RobolectricTestRunner.class)
public class PagingTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * The three abstract hooks return a bare TextView holder, bind nothing and use the position as
     * id, so only the base class's footer logic is exercised.
     */
    private PagingRecyclerAdapterBase<String> adapter() {
        return new PagingRecyclerAdapterBase<String>(mContext) {
            @Override
            public RecyclerView.ViewHolder getNewItemView(ViewGroup viewGroup) {
                return new RecyclerView.ViewHolder(new TextView(mContext)) {
                };
            }

            @Override
            public void onBindNewViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            }

            @Override
            public long getYourItemId(int position) {
                return position;
            }
        };
    }

    @Test
    public void footerFollowsTheItemsAndShowsLoadingWhileAPageLoads() {
        PagingRecyclerAdapterBase<String> adapter = adapter();
        adapter.setItems(Collections.<String>emptyList());
        // An empty list gets no footer row at all.
        assertEquals(0, adapter.getItemCount());

        adapter.setItems(Arrays.asList("a", "b", "c"));
        // Three items plus the footer make four rows. The footer is last, at index 3, with its own
        // view type and id -1.
        assertEquals(4, adapter.getItemCount());
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(2));
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(3));
        assertEquals(-1, adapter.getItemId(3));

        // Created with the footer's view type, so the holder carries the footer layout with its
        // status text and progress bar.
        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(new FrameLayout(mContext), adapter.getItemViewType(3));
        adapter.onBindViewHolder(footer, 3);
        TextView status = footer.itemView.findViewById(R.id.load_status_text);
        View progress = footer.itemView.findViewById(R.id.progress_bar_recycler);
        assertEquals(mContext.getString(R.string.label_load_more), status.getText().toString());
        assertEquals(View.GONE, progress.getVisibility());

        // onStartLoad with page 2 switches the bound footer to the loading text with a visible
        // progress bar; the next setItems restores "load more".
        adapter.onStartLoad(2);
        assertEquals(mContext.getString(R.string.label_loading), status.getText().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());

        adapter.setItems(Arrays.asList("a", "b", "c", "d"));
        assertEquals(mContext.getString(R.string.label_load_more), status.getText().toString());
    }

    @Test
    public void asksForTheNextPageOnlyAtTheEndOfTheList() {
        // Held in a one-element array so the anonymous manager's override reads each new value the
        // test writes.
        final int[] firstVisible = {0};
        LinearLayoutManager manager = new LinearLayoutManager(mContext) {
            @Override
            public int findFirstVisibleItemPosition() {
                return firstVisible[0];
            }
        };
        // six rows on screen, once the adapter is set
        final int[] shownRows = {-1};
        // While shownRows holds -1, the real child count is used.
        RecyclerView recycler = new RecyclerView(mContext) {
            @Override
            public int getChildCount() {
                return shownRows[0] < 0 ? super.getChildCount() : shownRows[0];
            }
        };
        PagingRecyclerAdapterBase<String> adapter = adapter();
        List<String> items = new ArrayList<>(Collections.nCopies(20, "movie"));
        // 20 items plus the footer make 21 adapter rows.
        adapter.setItems(items);
        recycler.setAdapter(adapter);
        shownRows[0] = 6;
        final List<Integer> pages = new ArrayList<>();
        EndlessRecyclerOnScrollListener listener = new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int page) {
                pages.add(page);
            }
        };

        // Six shown rows from first visible 14 reach row 20, short of 21, so no page is asked for.
        listener.onScrolled(recycler, 0, 10);
        firstVisible[0] = 14;
        listener.onScrolled(recycler, 0, 10);
        assertEquals(Collections.emptyList(), pages);

        // From 15 the six rows reach 21, the end of the list, so page 2 is asked for once; the
        // repeated scroll at the same spot adds nothing.
        firstVisible[0] = 15;
        listener.onScrolled(recycler, 0, 10);
        listener.onScrolled(recycler, 0, 10);
        assertEquals(Collections.singletonList(2), pages);

        // page 2 arrives in the list that the adapter holds
        items.addAll(Collections.nCopies(20, "movie"));
        // Now 41 rows: first visible 15 reaches only 21, so no new page is asked for.
        listener.onScrolled(recycler, 0, 10);
        assertEquals(Collections.singletonList(2), pages);
        // 35 + 6 = 41 reaches the new end, so page 3 follows.
        firstVisible[0] = 35;
        listener.onScrolled(recycler, 0, 10);
        assertEquals(Arrays.asList(2, 3), pages);

        // the list is reloaded from page 1: page 2 comes next
        items.clear();
        listener.resetPages();
        // The zero-distance scroll runs while the list is empty, so the listener sees the count
        // drop before the 20 reloaded rows arrive.
        listener.onScrolled(recycler, 0, 0);
        items.addAll(Collections.nCopies(20, "movie"));
        firstVisible[0] = 15;
        listener.onScrolled(recycler, 0, 10);
        assertEquals(Arrays.asList(2, 3, 2), pages);
    }
}
