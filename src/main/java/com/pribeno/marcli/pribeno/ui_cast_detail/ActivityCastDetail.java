/*
 * Shows one cast member's profile. It reads an id and an optional name from the launching Intent,
 * requests the combined details through NetworkLoader, and fills the header views and a role list
 * when the result arrives. The content frame stays invisible until refreshUI runs, so a missing id
 * or a failed request leaves it hidden. The role list starts with at most INITIAL_ITEM_NUM
 * entries, and a show-all button swaps in the full history. Tapping a role opens the movie details
 * screen for that movie's id.
 */
package com.pribeno.marcli.pribeno.ui_cast_detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.network.models.CastCombinedResponse;
import com.pribeno.marcli.pribeno.network.models.CastHistoryResponse;
import com.pribeno.marcli.pribeno.network.models.CastIndividualMovie;
import com.pribeno.marcli.pribeno.network.requests.BaseRequest;
import com.pribeno.marcli.pribeno.network.requests.GetCastDetailsCombinedRequest;
import com.pribeno.marcli.pribeno.network.requests.RequestListener;
import com.pribeno.marcli.pribeno.network.service.NetworkLoader;
import com.pribeno.marcli.pribeno.network.service.TMDBService;
import com.pribeno.marcli.pribeno.ui_base.ActivityChildBase;
import com.pribeno.marcli.pribeno.ui_movie_details.ActivityMovieDetails;
import com.pribeno.marcli.pribeno.utils.CodeUtils;
import com.pribeno.marcli.pribeno.utils.DateUtils;
import com.pribeno.marcli.pribeno.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityCastDetail extends ActivityChildBase implements CastHistoryRecyclerAdapter.OnMovieItemClickedListener {

    /**
     * The number of roles shown before the show-all button is pressed.
     */
    final int INITIAL_ITEM_NUM = 5;

    LinearLayout mFrame;
    ImageView mPhoto;
    TextView mBirthday;
    TextView mName;
    TextView mPlaceOfBirth;
    TextView mBiography;
    TextView mOtherRolesLabel;
    TextView mShowAllButton;
    RecyclerView mCastMovieRecycler;
    CastHistoryRecyclerAdapter mAdapter;
    /**
     * Kept as a field so the show-all click listener can still read the full history after
     * refreshUI has returned.
     */
    CastHistoryResponse mCastHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_detail);
        initBack();
        // -1 marks an absent extra. In that case no request is made, so the frame is never shown.
        int id = getIntent().getIntExtra(CodeUtils.TAG_CAST_ID, -1);
        String name = getIntent().getStringExtra(CodeUtils.TAG_CAST_NAME);
        // Falls back to a generic label when the caller supplied no name.
        if ( name == null ){
            name = getString(R.string.label_cast_details);
        }
        setTitle(name);
        // Must run before mFrame is hidden, because mFrame is null until initViews looks it up.
        initViews();
        mFrame.setVisibility(View.INVISIBLE);
        if ( id != -1){
            startNetworkCall(id);
        }
    }

    private void initViews(){
        mFrame = findViewById(R.id.cast_info_container);
        mPhoto = findViewById(R.id.cast_details_image);
        mBirthday = findViewById(R.id.cast_details_birthday);
        mName = findViewById(R.id.cast_details_name);
        mPlaceOfBirth = findViewById(R.id.cast_details_place_of_birth);
        mBiography = findViewById(R.id.cast_details_biography);
        mOtherRolesLabel = findViewById(R.id.no_other_roles_text);
        mShowAllButton = findViewById(R.id.show_all_button);
        mCastMovieRecycler = findViewById(R.id.cast_movie_recycler);
    }

    /**
     * The anonymous listener drives the UI: a loading dialog on subscribe, refreshUI on a result
     * and an error dialog on failure. Running the request is left to NetworkLoader's shared
     * instance.
     */
    private void startNetworkCall(int castId){
        BaseRequest<CastCombinedResponse> detailRequest = new GetCastDetailsCombinedRequest(castId);
        RequestListener<CastCombinedResponse> listener = new RequestListener<CastCombinedResponse>() {
            @Override
            public void onSubscribe() {
                showLoadingDialog(getString(R.string.label_just_a_moment), getString(R.string.label_loading_cast_details));
            }

            @Override
            public void onNext(CastCombinedResponse result) {
                // A null result is skipped entirely, so the loading dialog is not hidden and the
                // frame is not shown.
                if ( result != null ){
                    refreshUI(result);
                }
            }

            @Override
            public void onError(Throwable t) {
                showErrorDialog(getString(R.string.label_error), getString(R.string.label_no_internet));
            }

            @Override
            public void onComplete() {

            }
        };
        NetworkLoader.getInstance().executeRequest(detailRequest, listener);
    }

    private void refreshUI(CastCombinedResponse response){
        hideLoadingDialog();
        mFrame.setVisibility(View.VISIBLE);
        // The URL is the grid base plus the profile path. A null path passes null to loadImage
        // instead of a half-built URL.
        String img = response.getCastOverview().getProfile_path() == null ? null : TMDBService.IMAGE_BASE_GRID + response.getCastOverview().getProfile_path();
        UiUtils.loadImage(img, mPhoto, this);
        // Each text is set only when its value is present, so absent values keep whatever the
        // layout defines.
        if ( response.getCastOverview().getName() != null ){
            mName.setText(response.getCastOverview().getName());
        }
        if ( response.getCastOverview().getPlace_of_birth() != null ){
            mPlaceOfBirth.setText(getString(R.string.label_born_on_string, response.getCastOverview().getPlace_of_birth()));
        }
        // The deathday is only read inside this branch, so with both dates the text becomes
        // "<birth> - <death>". A deathday without a birthday is never shown.
        if ( response.getCastOverview().getBirthday() != null ) {
            String birthday = DateUtils.getDateString(response.getCastOverview().getBirthday());
            if ( response.getCastOverview().getDeathday() != null ){
                birthday += " - " + DateUtils.getDateString(response.getCastOverview().getDeathday());
            }
            mBirthday.setText(birthday);
        }
        if ( response.getCastOverview().getBiography() != null ){
            mBiography.setText(response.getCastOverview().getBiography());
        }
        mCastHistory = response.getCastHistoryRoles();
        // This reads getMovieHistory() whenever the history object exists. With no roles the
        // recycler never gets an adapter and the no-other-roles label is left as the layout sets
        // it.
        boolean hasHistory = mCastHistory != null && mCastHistory.getMovieHistory().size() > 0;
        if (hasHistory) {
            initCastHistoryRecycler();
        }

    }

    private void initCastHistoryRecycler(){
        List<CastIndividualMovie> list = new ArrayList<>();
        // With 12 roles, the first 5 are copied and the button is shown. With exactly 5 or fewer,
        // all of them are copied in the else branch and the button is left untouched.
        if (mCastHistory.getMovieHistory().size() > INITIAL_ITEM_NUM ) {
            for ( CastIndividualMovie r : mCastHistory.getMovieHistory() ){
                list.add(r);
                if ( list.size() >= INITIAL_ITEM_NUM ){
                    break;
                }
            }
            mShowAllButton.setVisibility(View.VISIBLE);
            mShowAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter holds the new ArrayList built above, so the clear inside
                    // setItems does not empty the history list being copied from.
                    mAdapter.setItems(mCastHistory.getMovieHistory());
                    mShowAllButton.setVisibility(View.GONE);
                }
            });
        }
        else {
            list.addAll(mCastHistory.getMovieHistory());
        }
        mAdapter = new CastHistoryRecyclerAdapter(list, this, this);
        mCastMovieRecycler.setAdapter(mAdapter);
        mCastMovieRecycler.setNestedScrollingEnabled(false);
        mCastMovieRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The no-other-roles label is hidden only on this path, that is, when at least one role
        // exists.
        mOtherRolesLabel.setVisibility(View.GONE);
    }

    @Override
    protected void initToolBar() {
        // Points the base class's mAppBar at this layout's regular app bar.
        mAppBar = findViewById(R.id.app_bar_regular);
    }

    @Override
    public void onMovieItemClicked(int movieId) {
        // The movie id travels under MOVIE_ID_TAG to the details screen.
        Intent intent = new Intent(this, ActivityMovieDetails.class);
        intent.putExtra(CodeUtils.MOVIE_ID_TAG, movieId);
        startActivity(intent);
    }
}
