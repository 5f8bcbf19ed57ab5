package com.pribeno.marcli.pribeno.ui_search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.network.models.MovieListResponse;
import com.pribeno.marcli.pribeno.network.models.MovieOverviewInListResponse;
import com.pribeno.marcli.pribeno.network.requests.BaseRequest;
import com.pribeno.marcli.pribeno.network.requests.GetSearchResultResponse;
import com.pribeno.marcli.pribeno.network.requests.RequestListener;
import com.pribeno.marcli.pribeno.network.service.NetworkLoader;
import com.pribeno.marcli.pribeno.ui_base.DrawerBase;
import com.pribeno.marcli.pribeno.ui_movie_details.ActivityMovieDetails;
import com.pribeno.marcli.pribeno.utils.CodeUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Search screen: text typed in the search bar becomes a search request, and the results appear
 * either as a list or as a status text.
 */
public class ActivitySearch extends DrawerBase implements SearchAdapter.OnMovieItemClickedListener {

    /**
     * The recycler view to display search-results.
     */
    private RecyclerView mSearchRecycler;
    /**
     * The list of items to show.
     */
    private List<MovieOverviewInListResponse> mItems;
    /**
     * The edit text where user should enter the movie to search for.
     */
    private EditText mSearchBar;
    private TextView mStatusText;
    SearchAdapter mAdapter;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initViews();

        // The text is read on the io scheduler and debounced by 500 ms, so only text left
        // unchanged for half a second is searched. Typing "alien" quickly sends one request rather
        // than five. Results come back on the main thread because initSearch touches views.
        Observable<String> searchObservable = RxSearchUtils.fromEditText(mSearchBar);
        searchObservable.subscribeOn(Schedulers.io())
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<String>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull String searchValue) {
                        initSearch(searchValue);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Initiates the search by creating an instance of {@link com.pribeno.marcli.pribeno.network.requests.GetSearchResultResponse} and passing the result to a
     * request listener.
     *
     * @param searchValue the text entered in the search bar.
     */
    private void initSearch(String searchValue) {
        // TextUtils.isEmpty also treats null as empty. Clearing the bar shows the prompt and sends
        // no request.
        if (TextUtils.isEmpty(searchValue)) {
            // show not searching text
            mSearchRecycler.setVisibility(View.INVISIBLE);
            mStatusText.setVisibility(View.VISIBLE);
            mStatusText.setText(getString(R.string.enter_movie_to_search));
            mProgressBar.setVisibility(View.GONE);
        } else {
            BaseRequest request = new GetSearchResultResponse(searchValue);
            RequestListener<MovieListResponse> requestListener = new RequestListener<MovieListResponse>() {
                @Override
                public void onSubscribe() {
                    // The progress bar shows from the moment the request is subscribed. Every
                    // outcome then hides it through showDoneSearching.
                    showSearching();
                }

                @Override
                public void onNext(MovieListResponse response) {
                    // A result is applied only when the request's tag is no longer in the loader's
                    // pending list. Otherwise it is dropped.
                    if (!NetworkLoader.getInstance().getPendingRequests().contains(request.getTag())) {
                        // On an empty result mItems keeps the previous items, but the recycler is
                        // hidden behind the "no movie found" text.
                        if (response.getResults().size() == 0) {
                            showDoneSearching(false);
                        } else {
                            // This is the same list instance the adapter holds, so it is refilled
                            // in place rather than replaced. showDoneSearching then notifies the
                            // adapter.
                            mItems.clear();
                            mItems.addAll(response.getResults());
                            showDoneSearching(true);
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {
                    showErrorDialog(getString(R.string.label_error), getString(R.string.label_no_internet));
                    // After an error, earlier results stay visible if there are any. Otherwise
                    // the "no movie found" text shows.
                    showDoneSearching(mItems.size() > 0);
                }

                @Override
                public void onComplete() {
                }
            };
            NetworkLoader.getInstance().executeRequest(request, requestListener);
        }
    }

    private void initViews() {
        mSearchBar = findViewById(R.id.search_edit_text);
        mStatusText = findViewById(R.id.status_text);
        mSearchRecycler = findViewById(R.id.search_recycler);
        mProgressBar = findViewById(R.id.progress_bar);

        // The list must exist before the adapter is built, because the adapter keeps this
        // reference and both sides work on it.
        mItems = new ArrayList<>();
        mAdapter = new SearchAdapter(mItems, this, this);
        mSearchRecycler.setAdapter(mAdapter);
        mSearchRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    private void showSearching() {
        mStatusText.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * This method decides which layout will be visible when a result coming back from server. If we found a movie with
     * the entered criteria, we show the recycler view, otherwise, we show the status text.
     *
     * @param hasItems True if searching server brings any result.
     */
    private void showDoneSearching(boolean hasItems) {
        if (!hasItems) {
            // show no movie found text
            mStatusText.setText(getString(R.string.no_movie_found));
            mStatusText.setVisibility(View.VISIBLE);
            mSearchRecycler.setVisibility(View.INVISIBLE);
        } else {
            // show recycler
            mSearchRecycler.setVisibility(View.VISIBLE);
            mAdapter.setItems();
            mStatusText.setVisibility(View.GONE);
        }

        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void setSelectedId() {
        // Stores nav_search in the base class's mId for this screen.
        super.mId = R.id.nav_search;
    }

    @Override
    public void onMovieItemClicked(int movieId) {
        Intent intent = new Intent(ActivitySearch.this, ActivityMovieDetails.class);
        // Both list screens pass the id to ActivityMovieDetails under the key "movie_id".
        intent.putExtra(CodeUtils.MOVIE_ID_TAG, movieId);
        startActivity(intent);
    }
}
