/*
 * Lists discovered movies under a filter of sort order, genres and release year, read from the
 * MoviesFilter instance. Pages are fetched one at a time: each response is appended to mItems and
 * handed to the adapter. The endless scroll listener stores the next page number in mPage before
 * the next request is built. A collapsible filter panel opens a dialog for each criterion, and the
 * dialog callbacks here only rewrite the summary labels. The update button clears the list, resets
 * paging to the first page and fetches again. Tapping a movie opens its details screen.
 */
package com.pribeno.marcli.pribeno.ui_explore_movies;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.network.models.MovieListResponse;
import com.pribeno.marcli.pribeno.network.models.MovieOverviewInListResponse;
import com.pribeno.marcli.pribeno.network.requests.BaseRequest;
import com.pribeno.marcli.pribeno.network.requests.GetDiscoverAllMoviesRequest;
import com.pribeno.marcli.pribeno.network.requests.RequestListener;
import com.pribeno.marcli.pribeno.network.service.NetworkLoader;
import com.pribeno.marcli.pribeno.ui_base.DrawerBase;
import com.pribeno.marcli.pribeno.ui_base.EndlessRecyclerOnScrollListener;
import com.pribeno.marcli.pribeno.ui_movie_details.ActivityMovieDetails;
import com.pribeno.marcli.pribeno.utils.CodeUtils;
import com.pribeno.marcli.pribeno.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityExploreMovies extends DrawerBase implements View.OnClickListener,
        FilteredMoviesAdapter.OnMovieItemClickedListener,
        DialogFragmentSortType.OnSortItemSelectedListener,
        DialogFragmentGenre.OnGenreSavedListener,
        DialogFragmentReleaseYear.OnReleaseYearSavedListener{

    // Filter views
    LinearLayout mFilterDropdown;
    ImageView mArrowDownImage;
    ImageView mArrowUpImage;
    RelativeLayout mFilterHeader;

    // Data content
    RecyclerView mFilterMovieRecycler;

    // Data adapter
    FilteredMoviesAdapter mAdapter;

    // Frame containing data
    LinearLayout mFrame;

    // Save/cancel buttons
    TextView mHideFilterBtn;
    TextView mSaveFilterBtn;

    // Filter Categories
    RelativeLayout mSortByContainer;
    TextView mSortByText;
    RelativeLayout mGenreContainer;
    TextView mGenreText;
    RelativeLayout mYearContainer;
    TextView mYearText;

    /**
     * Read from MoviesFilter.getInstance(). Each request is built from its current values.
     */
    MoviesFilter mFilter;

    /**
     * Results from every page loaded so far, in arrival order. It is the same list the adapter
     * receives through setItems.
     */
    List<MovieOverviewInListResponse> mItems;

    // Pagination
    EndlessRecyclerOnScrollListener mScrollListener;
    /**
     * The page the next request asks for. It starts at 1, is set by the scroll listener, and goes
     * back to 1 when the filter is applied.
     */
    int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_movies);
        setTitle(getString(R.string.label_explore_movies));
        initViews();
        startNetworkCall();
    }

    private void initViews() {
        mItems = new ArrayList<>();
        mFrame = findViewById(R.id.main_frame);
        // Hidden until the first response or error reaches refreshUI.
        mFrame.setVisibility(View.INVISIBLE);
        // Filter
        mFilterHeader = findViewById(R.id.filter_clickable_container);
        mFilterHeader.setOnClickListener(this);
        mFilterDropdown = findViewById(R.id.filter_dropdown_container);
        mFilterDropdown.setVisibility(View.GONE);
        mArrowDownImage = findViewById(R.id.drop_down_arrow);
        mArrowUpImage = findViewById(R.id.drop_up_arrow);
        mFilterMovieRecycler = findViewById(R.id.filter_movie_recycler);
        // Filter Buttons
        mHideFilterBtn = findViewById(R.id.hide_filter_button);
        mSaveFilterBtn = findViewById(R.id.update_filter_button);
        mHideFilterBtn.setOnClickListener(this);
        mSaveFilterBtn.setOnClickListener(this);
        mAdapter = new FilteredMoviesAdapter(this, this);
        // Sort attributes
        mSortByContainer = findViewById(R.id.sort_by_container);
        mSortByContainer.setOnClickListener(this);
        mSortByText = findViewById(R.id.sort_by_attribute);
        mGenreContainer = findViewById(R.id.filter_genre_container);
        mGenreContainer.setOnClickListener(this);
        mGenreText = findViewById(R.id.show_genre_attribute);
        mYearContainer = findViewById(R.id.filter_release_date_container);
        mYearContainer.setOnClickListener(this);
        mYearText = findViewById(R.id.filter_release_date_attribute);
        // Must be assigned before initFilterSettings reads it here and before startNetworkCall
        // runs in onCreate.
        mFilter = MoviesFilter.getInstance();
        initFilterSettings();
        // Hands over the same list object that onNext later appends each page to.
        mAdapter.setItems(mItems);
        mFilterMovieRecycler.setAdapter(mAdapter);
        mFilterMovieRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Built from getLayoutManager(), so the layout manager has to be set on the line above.
        // Otherwise it would be null here.
        mScrollListener = new EndlessRecyclerOnScrollListener(mFilterMovieRecycler.getLayoutManager()) {
            @Override
            public void onLoadMore(int currentPage) {
                // mPage is updated before startNetworkCall because the request reads the page
                // number when it is constructed.
                mPage = currentPage;
                mAdapter.onStartLoad(currentPage);
                startNetworkCall();
            }
        };
        mFilterMovieRecycler.addOnScrollListener(mScrollListener);
    }

    private void startNetworkCall(){
        // The filter and the page number are both taken at construction, so later changes do not
        // affect a request that is already running.
        BaseRequest<MovieListResponse> filterRequest = new GetDiscoverAllMoviesRequest(mFilter, mPage);
        RequestListener<MovieListResponse> listener = new RequestListener<MovieListResponse>() {
            @Override
            public void onSubscribe() {
                showLoadingDialog(getString(R.string.label_just_a_moment), getString(R.string.label_getting_movies));
            }

            @Override
            public void onNext(MovieListResponse result) {
                // Responses arriving while the activity is not visible are shown all the same, and
                // onResume hides the loading dialog.
                mItems.addAll(result.getResults());
                // The whole accumulated list is passed again after each page is appended, not just
                // the new page.
                mAdapter.setItems(mItems);
                refreshUI();
            }

            @Override
            public void onError(Throwable t) {
                // An error still dismisses the loading dialog and reveals the frame, with any
                // items already loaded, before the scroll listener is reset.
                refreshUI();
                mScrollListener.resetItems();
            }

            @Override
            public void onComplete() {
                mScrollListener.resetItems();
            }

        };
        NetworkLoader.getInstance().executeRequest(filterRequest, listener);

    }

    private void refreshUI(){
        hideLoadingDialog();
        mFrame.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setSelectedId() {
        mId = R.id.nav_explore_movies;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id, so every view registered with this listener needs a
        // case here to do anything.
        switch ( view.getId() ) {
            case R.id.filter_clickable_container :
                toggleFilter();
                break;
            case R.id.sort_by_container :
                DialogFragmentSortType f = DialogFragmentSortType.newInstance();
                f.show(getSupportFragmentManager(), "SORT_TAG");
                break;
            case R.id.filter_genre_container :
                DialogFragmentGenre g = DialogFragmentGenre.newInstance();
                g.show(getSupportFragmentManager(), "GENRE_TAG");
                break;
            case R.id.filter_release_date_container :
                DialogFragmentReleaseYear r = DialogFragmentReleaseYear.newInstance();
                r.show(getSupportFragmentManager(), "RELEASE_DATE_TAG");
                break;
            case R.id.hide_filter_button :
                toggleFilter();
                break;
            case R.id.update_filter_button :
                // The list is cleared so the next response starts a fresh result set. mPage and
                // the scroll listener's pages are reset together so later loads count from the
                // first page. The panel is then closed.
                mItems.clear();
                mPage = 1;
                mScrollListener.resetPages();
                startNetworkCall();
                toggleFilter();
                break;
        }
    }

    /**
     * The open or closed state is read from the dropdown's visibility, which starts as GONE in
     * initViews. The arrow icons always flip with it.
     */
    private void toggleFilter(){
        if ( mFilterDropdown.getVisibility() == View.GONE){
            mFilterDropdown.setVisibility(View.VISIBLE);
            mArrowDownImage.setVisibility(View.GONE);
            mArrowUpImage.setVisibility(View.VISIBLE);
        }
        else {
            mFilterDropdown.setVisibility(View.GONE);
            mArrowDownImage.setVisibility(View.VISIBLE);
            mArrowUpImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMovieClicked(int id) {
        Intent intent = new Intent(this, ActivityMovieDetails.class);
        intent.putExtra(CodeUtils.MOVIE_ID_TAG, id);
        startActivity(intent);
    }

    /**
     * Builds "<direction> <type>" from the chosen radio ids. For example, descending and
     * popularity give the descending label, a space, then the popularity label. An id with no
     * matching case leaves its part empty.
     */
    @Override
    public void OnSortItemSelected(int orderType, int direction) {
        String returnedValue = "";
        switch ( direction ){
            case R.id.descending_order :
                returnedValue += getString(R.string.label_descending);
                break;
            case R.id.ascending_order :
                returnedValue += getString(R.string.label_ascending);
                break;
        }
        returnedValue += " ";
        switch ( orderType ){
            case R.id.popularity_radio :
                returnedValue += getString(R.string.label_popularity);
                break;
            case R.id.release_date_radio :
                returnedValue += getString(R.string.label_release_date);
                break;
            case R.id.alphabetical_radio :
                returnedValue += getString(R.string.label_alphabetical);
                break;
            case R.id.rating_radio :
                returnedValue += getString(R.string.label_average_rating);
                break;
            case R.id.revenue_radio :
                returnedValue += getString(R.string.label_revenue);
                break;
        }
        mSortByText.setText(returnedValue);
    }

    /**
     * Produces the same "<direction> <type>" label as OnSortItemSelected, but from the filter's
     * stored values, so the panel shows the saved settings when the screen opens. A release year
     * of 0 is displayed as "all".
     */
    private void initFilterSettings(){
        String selected = "";
        switch ( mFilter.getSortDirection()){
            case ASCENDING :
                selected += getString(R.string.label_ascending);
                break;
            case DESCENDING :
                selected += getString(R.string.label_descending);
                break;
        }
        selected += " ";
        switch ( mFilter.getSortType() ){
            case POPULARITY :
                selected += getString(R.string.label_popularity);
                break;
            case RELEASE_DATE :
                selected += getString(R.string.label_release_date);
                break;
            case REVENUE :
                selected += getString(R.string.label_revenue);
                break;
            case ALPHABETICAL :
                selected += getString(R.string.label_alphabetical);
                break;
            case RATING :
                selected += getString(R.string.label_average_rating);
                break;
        }
        mSortByText.setText(selected);
        onGenreSaved(mFilter.getGenreList());
        if ( mFilter.getReleaseYear() == 0){
            mYearText.setText(getString(R.string.label_all));
        }
        else {
            mYearText.setText(String.valueOf(mFilter.getReleaseYear()));
        }
    }

    @Override
    public void onGenreSaved(List<Integer> selectedIDs) {
        // A list of 19 ids or an empty list both show the "all" label. Any other selection is
        // converted to an array for UiUtils.parseGenres.
        if ( selectedIDs.size() == 19 || selectedIDs.size() == 0){
            mGenreText.setText(getString(R.string.label_all));
        }
        else {
            Integer[] intArray = selectedIDs.toArray(new Integer[selectedIDs.size()]);
            mGenreText.setText(UiUtils.parseGenres(intArray));
        }
    }

    @Override
    public void OnReleaseYearSaved(String year) {
        // TextUtils.isEmpty treats both null and "" as no year and shows "all".
        if ( TextUtils.isEmpty(year)){
            mYearText.setText(getString(R.string.label_all));
        }
        else {
            mYearText.setText(year);
        }
    }

    public interface ResetItemsListener {
        void resetItems();
    }

}
