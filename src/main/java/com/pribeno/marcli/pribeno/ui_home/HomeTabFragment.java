/*
 * One home tab loads a movie list page by page into a grid, with swipe-to-refresh and endless
 * scrolling. The integer type argument picks the list: 0 new, 1 popular, 2 top. Load progress and
 * errors go to a LoadDataListener and item taps go to an OnClickMovieItemCallback. Both are taken
 * from the host in onAttach, or replaced by no-op implementations, so onAttach has to run before
 * onCreateView hands the tap callback to the adapter. mAllDataList is shared with the adapter:
 * every response is appended to it and then bound through refreshUI.
 */
package com.pribeno.marcli.pribeno.ui_home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.network.models.MovieListResponse;
import com.pribeno.marcli.pribeno.network.models.MovieOverviewInListResponse;
import com.pribeno.marcli.pribeno.network.requests.BaseRequest;
import com.pribeno.marcli.pribeno.network.requests.GetNewMovieRequest;
import com.pribeno.marcli.pribeno.network.requests.GetPopularMovieRequest;
import com.pribeno.marcli.pribeno.network.requests.GetTopMovieRequest;
import com.pribeno.marcli.pribeno.network.requests.RequestListener;
import com.pribeno.marcli.pribeno.network.service.NetworkLoader;
import com.pribeno.marcli.pribeno.ui_base.EndlessRecyclerOnScrollListener;
import com.pribeno.marcli.pribeno.utils.DateUtils;
import com.pribeno.marcli.pribeno.utils.UiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeTabFragment extends Fragment {

    private static final String TAG_TYPE = "type";
    /**
     * Does nothing. It stands in when the host does not implement LoadDataListener, so mListener
     * is never null once attached.
     */
    private LoadDataListener dummyListener = new LoadDataListener() {

        @Override
        public void onLoadStart(String title, String message) {

        }

        @Override
        public void onLoadFinish() {

        }

        @Override
        public void onLoadError(String title, String message) {

        }
    };
    /**
     * Used when the host cannot launch details, so a tapped item does nothing.
     */
    private HomeTabRecyclerAdapter.OnClickMovieItemCallback dummyLaunchDetails = new HomeTabRecyclerAdapter.OnClickMovieItemCallback() {
        @Override
        public void launchDetails(int movieId, String movieTitle) {

        }
    };

    private RecyclerView mDataRecyclerView;
    private HomeTabRecyclerAdapter mHomeTabRecyclerAdapter;
    /**
     * Read from the arguments. Values 0, 1 and 2 pick a request, and any other value makes
     * initNetworkCall start none.
     */
    private int mType;
    private int mPage = 1;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Kept as a field so a refresh can reset its page count.
     */
    private EndlessRecyclerOnScrollListener mScrollListener;

    private LoadDataListener mListener;
    private HomeTabRecyclerAdapter.OnClickMovieItemCallback mLaunchDetailsListener;

    /**
     * Lives with the fragment object rather than its view, so it survives a view rebuild. That is
     * why onCreateView clears it.
     */
    private List<MovieOverviewInListResponse> mAllDataList = new ArrayList<>();

    /**
     * The type is stored in the arguments bundle, which the framework keeps when it recreates the
     * fragment, and onCreateView reads it back under TAG_TYPE.
     */
    public static HomeTabFragment newInstance(int type) {
        HomeTabFragment fragment = new HomeTabFragment();
        Bundle args = new Bundle();
        args.putInt(TAG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof LoadDataListener) {
            mListener = (LoadDataListener) context;
        } else {
            mListener = dummyListener;
        }

        if (context instanceof HomeTabRecyclerAdapter.OnClickMovieItemCallback) {
            mLaunchDetailsListener = (HomeTabRecyclerAdapter.OnClickMovieItemCallback) context;
        } else {
            mLaunchDetailsListener = dummyLaunchDetails;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_tab, container, false);

        mDataRecyclerView = view.findViewById(R.id.home_tab_recycler);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_layout);

        // The adapter receives mLaunchDetailsListener, which is only set once onAttach has run.
        mHomeTabRecyclerAdapter = new HomeTabRecyclerAdapter(mAllDataList, getContext(),
                mLaunchDetailsListener);

        mType = getArguments().getInt(TAG_TYPE);

        // The same column rule as the people grid: poster width less 20 pixels, converted to dp,
        // and a count of 1 raised to 2.
        int spanCount = UiUtils.calculateNoOfColumns(getContext(), UiUtils.getDpFromPx(
                (int) getResources().getDimension(R.dimen.movie_grid_item_poster_width) - 20));

        if (spanCount == 1) {
            spanCount = 2;
        }

        final int spacing = (int) getResources().getDimension(R.dimen.home_grid_item_padding);

        mDataRecyclerView.setAdapter(mHomeTabRecyclerAdapter);

        mDataRecyclerView.addItemDecoration(new ItemOffsetDecoration(spanCount, spacing, true));

        final GridLayoutManager gm = new GridLayoutManager(getContext(), spanCount);
        final int spanCountFinal = spanCount;
        // The loader row after the last item spans the full width
        gm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 40 movies and 2 columns, position 40 is the loader row and spans both
                // columns.
                return position == mAllDataList.size() ? spanCountFinal : 1;
            }
        });

        mScrollListener = new EndlessRecyclerOnScrollListener(gm) {
            @Override
            public void onLoadMore(int currentPage) {

                // Stored before initNetworkCall, which builds the request from mPage.
                mPage = currentPage;
                mHomeTabRecyclerAdapter.onStartLoad(currentPage);
                initNetworkCall(false);
            }
        };
        mDataRecyclerView.addOnScrollListener(mScrollListener);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the list from page 1 and counts as a first load, so the host
                // shows its loading dialog.
                mAllDataList.clear();
                mPage = 1;
                // Resetting the scroll listener lets its page count restart together with mPage.
                mScrollListener.resetPages();
                initNetworkCall(true);
            }
        });
        mDataRecyclerView.setLayoutManager(gm);

        // The first page loads as soon as the view is built, with the loading dialog shown. A view
        // that the pager builds again, for a tab it brings back, also starts over from page 1, as
        // its new scroll listener does.
        mAllDataList.clear();
        mPage = 1;
        initNetworkCall(true);
        return view;
    }

    private void refreshUI() {
        mHomeTabRecyclerAdapter.setItems(mAllDataList);
        // Ends the swipe spinner after every result or error, whether or not a swipe started the
        // load.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void initNetworkCall(boolean isFirstLoad) {
        // The window ends at the current day and starts three months earlier. Calendar clamps an
        // end-of-month day that the earlier month lacks.
        Calendar calendar = Calendar.getInstance();
        String endDate = DateUtils.formatDate(calendar.getTime());
        calendar.add(Calendar.MONTH, -3);
        String startDate = DateUtils.formatDate(calendar.getTime());

        // Each case builds a request for mPage with its own loading message.
        switch (mType) {
            case 0:
                BaseRequest<MovieListResponse> request =
                        new GetNewMovieRequest(startDate, endDate, mPage);
                startNetworkCall(request, getString(R.string.label_just_a_moment),
                        getString(R.string.label_loading_new), isFirstLoad);
                break;

            case 1:
                // Popular and top lists are not limited to the three-month window: their start is
                // INCLUDE_ALL_DATES.
                request = new GetPopularMovieRequest(DateUtils.INCLUDE_ALL_DATES, endDate, mPage);
                startNetworkCall(request, getString(R.string.label_just_a_moment),
                        getString(R.string.label_loading_popular), isFirstLoad);
                break;

            case 2:
                request = new GetTopMovieRequest(DateUtils.INCLUDE_ALL_DATES, endDate, mPage);
                startNetworkCall(request, getString(R.string.label_just_a_moment),
                        getString(R.string.label_loading_top), isFirstLoad);
                break;

            default:
                break;
        }
    }

    private void startNetworkCall(BaseRequest request, final String title,
                                  final String message, final boolean isFirstLoad) {

        RequestListener<MovieListResponse> listener = new RequestListener<MovieListResponse>() {
            @Override
            public void onSubscribe() {
                // Only a first load or a refresh shows the host's loading dialog. Pages fetched
                // while scrolling load without it.
                if (isFirstLoad) {
                    mListener.onLoadStart(title, message);
                }
            }

            @Override
            public void onNext(MovieListResponse result) {
                // The host is told the load finished both here and in onComplete, so the dialog
                // closes on whichever arrives first.
                mListener.onLoadFinish();
                mAllDataList.addAll(result.getResults());
                refreshUI();
            }

            @Override
            public void onError(Throwable t) {
                // A tab already detached from its activity has no strings to read and no one to
                // report to.
                if (getContext() == null) {
                    return;
                }
                mListener.onLoadError(getString(R.string.label_error),
                        getString(R.string.label_no_internet));
                // After the error is reported, the list is bound again unchanged and the swipe
                // spinner stops.
                refreshUI();
            }

            @Override
            public void onComplete() {
                mListener.onLoadFinish();
            }
        };

        NetworkLoader.getInstance().executeRequest(request, listener);
    }

    /**
     * Implemented by the host. onLoadStart arrives only for first loads and refreshes, and
     * onLoadFinish may arrive twice for one request.
     */
    public interface LoadDataListener {

        void onLoadStart(String title, String message);

        void onLoadFinish();

        void onLoadError(String title, String message);
    }
}
