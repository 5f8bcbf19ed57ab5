/*
 * Shows the details of one movie whose id comes in the launching intent. It fetches the movie
 * through NetworkLoader and draws the screen once the response arrives. The request's onSubscribe
 * shows a loading dialog, and onNext hands the response to refreshUI. refreshUI sizes and loads
 * the backdrop, then calls loadRemainingLayout from either Picasso callback, or at once when there
 * is no backdrop, to reveal the frame, hide the dialog and fill the views. That method also wires
 * the cast list, a trailer button that opens ShowTrailerActivity, and a watch-list toggle stored
 * through PreferencesUtils, whose state is kept in the movieInPlayList flag.
 */
package com.pribeno.marcli.pribeno.ui_movie_details;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.network.models.MovieDetailsAllResponse;
import com.pribeno.marcli.pribeno.network.models.VideoInfo;
import com.pribeno.marcli.pribeno.network.requests.BaseRequest;
import com.pribeno.marcli.pribeno.network.requests.GetMovieDetailsRequest;
import com.pribeno.marcli.pribeno.network.requests.RequestListener;
import com.pribeno.marcli.pribeno.network.service.NetworkLoader;
import com.pribeno.marcli.pribeno.network.service.TMDBService;
import com.pribeno.marcli.pribeno.ui_base.ActivityChildBase;
import com.pribeno.marcli.pribeno.ui_base.ClickableImageView;
import com.pribeno.marcli.pribeno.ui_cast_detail.ActivityCastDetail;
import com.pribeno.marcli.pribeno.utils.CodeUtils;
import com.pribeno.marcli.pribeno.utils.DateUtils;
import com.pribeno.marcli.pribeno.utils.PreferencesUtils;
import com.pribeno.marcli.pribeno.utils.UiUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the cast adapter's selection listener, so a tapped cast row opens that person's detail
 * screen.
 */
public class ActivityMovieDetails extends ActivityChildBase implements MovieCastRecyclerAdapter.OnCastSelectedListener {

    private TextView mMovieTitleText, mMovieReleaseDate, mMovieOverView, mMovieRuntime,
            mMovieBudget, mMovieRevenue, mMovieLanguage, mMovieGenre, mMovieStatus, mShowAllButton, mProductionCompanies, mMovieRatings;
    private ImageView mMoviePoster, mBackDrop, mWatchListIcon;
    private ClickableImageView mPlayTrailerButton;
    private CoordinatorLayout mFrame;
    private RecyclerView mCastRecycler;
    private LinearLayout mAddToWatchList;
    private AppBarLayout mAppBarLayout;
    /**
     * Cached answer to whether the shown movie is in the saved list; the watch-list click reads it
     * to choose between delete and save, so it is only current right after checkIfInPlaylist runs.
     */
    private boolean movieInPlayList = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_details);
        initBack();
        // Views are looked up before the request starts because the response callbacks write into
        // these fields.
        initViews();
        int movieId;
        // -1 is the fallback when the extra is absent; in that case no request is made and the
        // loading dialog is not shown.
        movieId = getIntent().getIntExtra(CodeUtils.MOVIE_ID_TAG, -1);
        // Blanks the title until loadRemainingLayout puts the movie title on the app bar.
        setTitle("");
        if (movieId != -1) {
            startNetworkCall(movieId);
        }
    }

    private void initViews() {
        mBackDrop = findViewById(R.id.back_drop);
        mMoviePoster = findViewById(R.id.details_movie_poster);
        mMovieTitleText = findViewById(R.id.movie_title);
        mMovieReleaseDate = findViewById(R.id.movie_release_date);
        mMovieRuntime = findViewById(R.id.movie_runtime);
        mPlayTrailerButton = findViewById(R.id.play_trailer_button);
        mFrame = findViewById(R.id.main_frame);
        mMovieOverView = findViewById(R.id.details_movie_overview);
        mMovieBudget = findViewById(R.id.details_movie_budget);
        mMovieRevenue = findViewById(R.id.details_movie_revenue);
        mMovieLanguage = findViewById(R.id.details_movie_language);
        mMovieStatus = findViewById(R.id.details_movie_status);
        mMovieGenre = findViewById(R.id.details_movie_genre);
        mProductionCompanies = findViewById(R.id.production_companies);
        mCastRecycler = findViewById(R.id.movie_details_cast_recycler);
        mShowAllButton = findViewById(R.id.show_all_button);
        mAddToWatchList = findViewById(R.id.add_to_watch_list);
        mWatchListIcon = findViewById(R.id.watch_list_icon);
        mAppBarLayout = findViewById(R.id.appBarLayout);
        mMovieRatings = findViewById(R.id.movie_rating);
    }

    /**
     * Called when the data has finished loading.
     * The rest of the layout is shown once the backdrop image has been handled.
     */
    private void refreshUI(final MovieDetailsAllResponse result) {
        String url;
        // A movie without a backdrop path gets a black placeholder, and the rest of the layout is
        // drawn at once instead of waiting for an image.
        if (result.getDetails().getBackdrop_path() != null) {
            url = TMDBService.IMAGE_BACK_DROP + result.getDetails().getBackdrop_path();
            // The 16:9 height is set before loading, so the image is drawn into its final box.
            setBackdropSize();
            //Load backdrop. When it is loaded, draw the rest of the layout and remove the loading dialog
            Picasso.with(this).load(url).into(mBackDrop, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    loadRemainingLayout(result);
                }

                @Override
                public void onError() {
                    // A failed backdrop load still reveals the details, the same as a successful
                    // one.
                    loadRemainingLayout(result);
                }
            });
        } else {
            Picasso.with(this).load(R.drawable.black_bg).into(mBackDrop);
            loadRemainingLayout(result);
        }
    }

    private void loadRemainingLayout(MovieDetailsAllResponse result) {
        mFrame.setVisibility(View.VISIBLE);
        hideLoadingDialog();
        // A null poster path leaves the URL null, and UiUtils.loadImage receives null instead of a
        // joined URL.
        String posterUrl = null;
        if (result.getDetails().getPoster_path() != null) {
            posterUrl = TMDBService.IMAGE_BASE_GRID + result.getDetails().getPoster_path();
        }
        UiUtils.loadImage(posterUrl, mMoviePoster, this);

        // mAppBar is the transparent bar found in initToolBar.
        mAppBar.setTitle(result.getDetails().getTitle());
        mMovieTitleText.setText(result.getDetails().getTitle());
        mMovieReleaseDate.setText(DateUtils.getDateString(result.getDetails().getRelease_date()));
        // The runtime in minutes is formatted through the label_minutes string resource.
        mMovieRuntime.setText(getString(R.string.label_minutes, result.getDetails().getRuntime()));
        mMovieOverView.setText(result.getDetails().getOverview());
        mMovieLanguage.setText(result.getDetails().getOriginal_language().toUpperCase());
        mMovieBudget.setText(UiUtils.getMillionText(result.getDetails().getBudget()));
        mMovieRevenue.setText(UiUtils.getMillionText(result.getDetails().getRevenue()));
        mMovieStatus.setText(result.getDetails().getStatus());
        mMovieGenre.setText(UiUtils.parseGenres(result.getDetails().getGenres()));
        mProductionCompanies.setText(UiUtils.parseProductionCompanies(result.getDetails().getProduction_companies()));
        // The vote average is shown as it is; for example, 7.5 becomes "7.5".
        mMovieRatings.setText(String.valueOf(result.getDetails().getVote_average()));
        // The adapter caps the list at 10 rows until showAll is called.
        final MovieCastRecyclerAdapter adapter = new MovieCastRecyclerAdapter(result.getCast().getCast(), this, this);
        mCastRecycler.setAdapter(adapter);
        mCastRecycler.setNestedScrollingEnabled(false);
        mCastRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The button appears only when the cast outnumbers the adapter's 10-row cap; with 12
        // members the list shows 10 rows, and a click hides the button and shows all 12.
        if (result.getCast().getCast().size() > 10) {
            mShowAllButton.setVisibility(View.VISIBLE);
            mShowAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShowAllButton.setVisibility(View.GONE);
                    adapter.showAll();
                }
            });
        }
        // The button stays hidden unless the response has a non-empty video list with at least one
        // YouTube entry; the whole list, other sites included, goes to the trailer screen, which
        // keeps only the YouTube entries.
        if (result.getVideos() != null && result.getVideos().getResults() != null && result.getVideos().getResults().size() > 0) {
            if (hasYoutubeVideo(result.getVideos().getResults())) {
                mPlayTrailerButton.setVisibility(View.VISIBLE);
                mPlayTrailerButton.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchTrailerActivity(result.getVideos().getResults());
                    }
                });
            }
        }
        // Sets the icon from the saved list before the click handler can read movieInPlayList.
        updateWatchListLayout(result.getDetails().getId());
        mAddToWatchList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int movieId = result.getDetails().getId();
                String movieTitle = result.getDetails().getTitle();
                String posterPath = result.getDetails().getPoster_path();
                // The flag decides the action, so a second click undoes the first: a saved movie
                // is deleted, and an unsaved one is saved with its poster path and title.
                if (movieInPlayList) {
                    PreferencesUtils.deleteMovieFromList(ActivityMovieDetails.this, movieId);
                } else {
                    PreferencesUtils.saveMovieToPref(ActivityMovieDetails.this, movieId, posterPath, movieTitle);
                }
                // Re-reads the saved list so the flag and the icon follow the change just made.
                updateWatchListLayout(movieId);
            }
        });
    }

    private void updateWatchListLayout(int id) {
        checkIfInPlaylist(id);
        if (movieInPlayList) {
            mWatchListIcon.setImageResource(R.drawable.ic_check_box_filled);
        } else {
            mWatchListIcon.setImageResource(R.drawable.ic_check_box_outline_blank);
        }
    }

    private void checkIfInPlaylist(int id) {
        List<Integer> list = PreferencesUtils.getSavedMovieList(this);
        // The int id is boxed to Integer, so contains matches saved ids by value.
        movieInPlayList = list.contains(id);
    }

    private void startNetworkCall(int movieId) {
        BaseRequest<MovieDetailsAllResponse> request = new GetMovieDetailsRequest(movieId);
        RequestListener<MovieDetailsAllResponse> listener = new RequestListener<MovieDetailsAllResponse>() {

            @Override
            public void onSubscribe() {
                // This dialog is hidden in loadRemainingLayout once the backdrop has been handled.
                showLoadingDialog(getString(R.string.label_just_a_moment), getString(R.string.label_loading_movie_details));
            }

            @Override
            public void onNext(MovieDetailsAllResponse result) {
                // Null results are not drawn. One that arrives while the activity is not visible is
                // drawn all the same, and onResume hides the loading dialog.
                if (result != null) {
                    refreshUI(result);
                }
            }

            @Override
            public void onError(Throwable t) {
                // Every failure shows the same no-internet message, whatever its cause.
                showErrorDialog(getString(R.string.label_error), getString(R.string.label_no_internet));
            }

            @Override
            public void onComplete() {

            }
        };
        NetworkLoader.getInstance().executeRequest(request, listener);
    }

    /**
     * Adjust the backdrop image so that it is 16:9.
     */
    private void setBackdropSize() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // Integer division: a 1080-pixel-wide screen gives 1080 / 16 = 67, and 67 * 9 = 603
        // pixels, slightly under the exact 607.5.
        mBackDrop.getLayoutParams().height = ((width / 16) * 9);
        // The app bar is given the same height as the backdrop.
        mAppBarLayout.getLayoutParams().height = ((width / 16) * 9);
    }

    /**
     * @param infoList the videos of the movie
     */
    private void launchTrailerActivity(ArrayList<VideoInfo> infoList) {
        Intent in = new Intent(ActivityMovieDetails.this, ShowTrailerActivity.class);
        // The list goes in as a Serializable extra, which ShowTrailerActivity reads back with
        // getSerializableExtra under the same tag.
        in.putExtra(CodeUtils.TAG_MOVIE_TRAILER_INFO, infoList);
        startActivity(in);
    }

    /**
     * @param infoList the arraylist of movie trailers.
     * @return returns true if any of the video is from YouTube. False if no YouTube videos are available
     */
    private boolean hasYoutubeVideo(List<VideoInfo> infoList) {
        for (VideoInfo v : infoList) {
            // The match is exact and case-sensitive, the same test ShowTrailerActivity uses to
            // filter the videos.
            if (v.getSite().equals("YouTube")) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initToolBar() {
        // Uses the transparent app bar from this layout as mAppBar.
        mAppBar = findViewById(R.id.app_bar_transparent);
    }

    @Override
    public void onCastSelected(int id, String name) {
        // The cast id and name travel to the detail screen as extras under the CodeUtils tags.
        Intent in = new Intent(this, ActivityCastDetail.class);
        in.putExtra(CodeUtils.TAG_CAST_ID, id);
        in.putExtra(CodeUtils.TAG_CAST_NAME, name);
        startActivity(in);
    }
}
