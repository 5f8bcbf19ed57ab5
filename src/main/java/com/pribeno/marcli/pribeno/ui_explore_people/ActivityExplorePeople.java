/*
 * Shows a paged grid of people from the discover-people request and opens the cast detail screen
 * for a tapped person. onCreate builds the views before it requests page 1, because the request
 * callbacks write to mItems and mAdapter. mItems is the one list the activity and the adapter
 * share: each response is appended to it and then handed back to the adapter. The endless scroll
 * listener stores the next page in mPage and tells the adapter a load began. Only then does it
 * request that page.
 */
package com.pribeno.marcli.pribeno.ui_explore_people;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.network.models.ActorDetailsOverview;
import com.pribeno.marcli.pribeno.network.models.DiscoverPeopleResponse;
import com.pribeno.marcli.pribeno.network.requests.BaseRequest;
import com.pribeno.marcli.pribeno.network.requests.GetDiscoverPeopleResponse;
import com.pribeno.marcli.pribeno.network.requests.RequestListener;
import com.pribeno.marcli.pribeno.network.service.NetworkLoader;
import com.pribeno.marcli.pribeno.ui_base.DrawerBase;
import com.pribeno.marcli.pribeno.ui_base.EndlessRecyclerOnScrollListener;
import com.pribeno.marcli.pribeno.ui_cast_detail.ActivityCastDetail;
import com.pribeno.marcli.pribeno.ui_home.ItemOffsetDecoration;
import com.pribeno.marcli.pribeno.utils.CodeUtils;
import com.pribeno.marcli.pribeno.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityExplorePeople extends DrawerBase
        implements ActorDetailsRecyclerAdapter.OnActorClickedListener {

    /**
     * Page sent with the next request. It starts at 1 and is replaced by the page the scroll
     * listener reports, so it must be set before startNetworkCall reads it.
     */
    int mPage = 1;
    private RecyclerView mActorRecycler;
    private ActorDetailsRecyclerAdapter mAdapter;
    /**
     * Owned here and passed to the adapter by reference, so rows appended in onNext are the rows
     * the grid binds.
     */
    private List<ActorDetailsOverview> mItems;
    private LinearLayout mFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_people);

        setTitle(R.string.label_explore_people);
        initViews();
        startNetworkCall();
    }

    private void initViews() {
        mItems = new ArrayList<>();
        mFrame = findViewById(R.id.main_frame);
        mActorRecycler = findViewById(R.id.actor_recycler);
        mAdapter = new ActorDetailsRecyclerAdapter(this, mItems, this);
        mAdapter.setItems(mItems);

        mActorRecycler.setAdapter(mAdapter);

        // The column count comes from the poster width dimension, less 20 pixels, converted to dp.
        int spanCount = UiUtils.calculateNoOfColumns(this, UiUtils.getDpFromPx(
                (int) getResources().getDimension(R.dimen.movie_grid_item_poster_width) - 20));

        // A count of 1 becomes 2, so a narrow screen still gets a two-column grid. Any other count
        // is kept as it is.
        if (spanCount == 1) {
            spanCount = 2;
        }

        final int spacing = (int) getResources().getDimension(R.dimen.home_grid_item_padding);

        mActorRecycler.setAdapter(mAdapter);

        mActorRecycler.addItemDecoration(
                new ItemOffsetDecoration(spanCount, spacing, true));

        final GridLayoutManager gm =
                new GridLayoutManager(ActivityExplorePeople.this, spanCount);
        final int spanCountFinal = spanCount;
        // The loader row after the last item spans the full width
        gm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position mItems.size() is one past the last person. With 20 people and 3
                // columns, position 20 takes 3 spans and positions 0 to 19 take 1 each.
                return position == mItems.size() ? spanCountFinal : 1;
            }
        });

        mActorRecycler.addOnScrollListener(new EndlessRecyclerOnScrollListener(gm) {
            @Override
            public void onLoadMore(int currentPage) {

                // Stored first because startNetworkCall builds its request from mPage.
                mPage = currentPage;
                // The adapter hears that a load began for this page before the request goes out.
                mAdapter.onStartLoad(currentPage);
                startNetworkCall();
            }
        });

        mActorRecycler.setLayoutManager(gm);
    }

    private void startNetworkCall() {

        // The request is built with mPage as it stands now, so it asks for the page stored last.
        BaseRequest<DiscoverPeopleResponse> request = new GetDiscoverPeopleResponse(mPage);

        RequestListener<DiscoverPeopleResponse> listener =
                new RequestListener<DiscoverPeopleResponse>() {
                    @Override
                    public void onSubscribe() {
                        showLoadingDialog(getString(R.string.label_just_a_moment),
                                getString(R.string.label_getting_people));
                    }

                    @Override
                    public void onNext(DiscoverPeopleResponse result) {
                        // A page that arrives while the activity is not visible is shown all the
                        // same, and onResume hides the loading dialog.
                        mItems.addAll(result.getResults());
                        // The adapter gets back the same list object it already holds, now longer
                        // by the new page.
                        mAdapter.setItems(mItems);
                        refreshUI();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On error nothing is appended, so the grid keeps the pages that had
                        // already arrived. The dialog is still dismissed and the frame shown.
                        refreshUI();
                    }

                    @Override
                    public void onComplete() {

                    }
                };

        NetworkLoader.getInstance().executeRequest(request, listener);
    }

    private void refreshUI() {
        hideLoadingDialog();
        // The main frame is made visible on the first result or error, and no code here hides it
        // again.
        mFrame.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setSelectedId() {
        // Sets mId to the explore-people navigation item.
        mId = R.id.nav_explore_people;
    }

    @Override
    public void onActorClicked(int id, String name) {
        // The tapped person's id and name travel to the cast detail screen as extras under the
        // CodeUtils keys.
        Intent intent = new Intent(this, ActivityCastDetail.class);
        intent.putExtra(CodeUtils.TAG_CAST_ID, id);
        intent.putExtra(CodeUtils.TAG_CAST_NAME, name);
        startActivity(intent);
    }
}
