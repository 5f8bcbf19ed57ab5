/*
 * Lists a movie's YouTube trailers and plays the chosen one in an embedded YouTube player.
 * onCreate reads the video list passed as a Serializable extra and keeps only the entries whose
 * site is "YouTube". initUI binds them to a TrailerRecyclerAdapter while a loading dialog covers
 * the hidden frame. The adapter reports back through two interfaces. When a thumbnail loads or
 * fails, showContent reveals the frame and drops the dialog, and a tapped trailer calls
 * showVideos, which puts a YouTubePlayerFragment into the frame on the back stack.
 */
package com.pribeno.marcli.pribeno.ui_movie_details;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.network.models.VideoInfo;
import com.pribeno.marcli.pribeno.ui_base.BaseActivity;
import com.pribeno.marcli.pribeno.utils.CodeUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ShowTrailerActivity extends BaseActivity implements YouTubeThumbnailLoader.OnThumbnailLoadedListener, TrailerRecyclerAdapter.OnTrailerClickedListener {

    private FrameLayout mFrame;
    private RecyclerView mTrailerRecycler;

    /*API key for the YouTube player*/
    private static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

    /**
     * The filtered list shared with the adapter; it is filled before initUI creates the adapter.
     */
    private ArrayList<VideoInfo> mYoutubeVideos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_trailer);
        mYoutubeVideos = new ArrayList<>();
        Serializable s = getIntent().getSerializableExtra(CodeUtils.TAG_MOVIE_TRAILER_INFO);
        ArrayList<VideoInfo> infoList = new ArrayList<>();

        // The extra is accepted only if it is an ArrayList whose first element is a VideoInfo; a
        // missing extra, an empty list or another element type leaves infoList empty, so the
        // adapter gets no trailers.
        if (s instanceof ArrayList) {
            if (((ArrayList) s).size() > 0) {
                if (((ArrayList) s).get(0) instanceof VideoInfo) {
                    infoList.addAll((ArrayList) s);
                }
            }
        }
        if (!infoList.isEmpty()) {
            for (VideoInfo v : infoList) {
                // The match is exact and case-sensitive, as in
                // ActivityMovieDetails.hasYoutubeVideo.
                if (v.getSite().equals("YouTube")) {
                    mYoutubeVideos.add(v);
                }
            }
        }
        initUI();
    }

    private void initUI() {
        showLoadingDialog(getString(R.string.label_just_a_moment), getString(R.string.label_loading_trailers));
        mTrailerRecycler = findViewById(R.id.trailer_recycler);
        mFrame = findViewById(R.id.main_frame);
        // The frame stays invisible until a thumbnail callback calls showContent.
        mFrame.setVisibility(View.INVISIBLE);
        TrailerRecyclerAdapter adapter = new TrailerRecyclerAdapter(ShowTrailerActivity.this, mYoutubeVideos, this, this);
        mTrailerRecycler.setAdapter(adapter);
        mTrailerRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * @param key The key to an individual video on YouTube.
     */
    private void showVideos(final String key) {
        YouTubePlayerFragment videoFrag = YouTubePlayerFragment.newInstance();
        // The player is initialized with the API key, and the result comes back through this
        // listener.
        videoFrag.initialize(YOUTUBE_API_KEY, new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                // A restored player keeps its earlier setup, so the flags, the listener and the
                // video are applied only to a fresh one.
                if (!wasRestored) {
                    // The custom-layout flag tells the player that the app handles the fullscreen
                    // layout.
                    player.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
                    player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                        @Override
                        public void onFullscreen(boolean b) {

                        }
                    });
                    player.loadVideo(key);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                // YouTube error
                String errorMessage = getString(R.string.failed_to_initialize);
                // A failed initialization shows the failed_to_initialize message in an error
                // dialog.
                showErrorDialog(getString(R.string.label_error), errorMessage);
            }
        });
        // Adding the replacement of main_frame's content to the back stack lets Back undo it.
        getFragmentManager().beginTransaction().replace(R.id.main_frame, videoFrag).addToBackStack("trailer_info").commit();
    }

    @Override
    public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
        // Both thumbnail outcomes reveal the content, so a failed thumbnail does not keep the
        // dialog up.
        showContent();
    }

    @Override
    public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
        showContent();
    }

    private void showContent() {
        hideLoadingDialog();
        mFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTrailerClicked(String key) {
        showVideos(key);
    }

    @Override
    public void onTrailerLoadFail() {
        // Reached when a row's thumbnail view fails to initialize.
        showErrorDialog(getString(R.string.label_error), getString(R.string.label_no_youtube_player_found), true);
    }
}
