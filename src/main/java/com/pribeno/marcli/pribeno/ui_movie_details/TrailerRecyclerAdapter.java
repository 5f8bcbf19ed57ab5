/*
 * Feeds the trailer screen a list with a header row at position 0 that shows the trailer count,
 * followed by one row per video with its title and YouTube thumbnail. Adapter positions are one
 * ahead of list indexes, so onBindViewHolder subtracts one before reading mInfo and getItemCount
 * adds one. Each row's thumbnail view is initialized with a key from NetworkUtils. On success its
 * loader gets the video key and the thumbnail listener passed in, and on failure the click
 * listener's onTrailerLoadFail is called. Tapping the row or its play button sends that video's
 * key to onTrailerClicked.
 */
package com.pribeno.marcli.pribeno.ui_movie_details;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.network.models.VideoInfo;
import com.pribeno.marcli.pribeno.ui_base.ClickableImageView;
import com.pribeno.marcli.pribeno.utils.NetworkUtils;

import java.util.ArrayList;

public class TrailerRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only position 0 is the header; every other position is an item.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private Context mContext;
    /**
     * Receives each row's thumbnail loaded or error callback; ShowTrailerActivity passes itself
     * here so that it can reveal its content.
     */
    private YouTubeThumbnailLoader.OnThumbnailLoadedListener mLoaderListener;
    private OnTrailerClickedListener mClickListener;

    /**
     * Implemented by the host screen to play a chosen trailer or to report that a thumbnail view
     * could not be initialized.
     */
    interface OnTrailerClickedListener {
        void onTrailerClicked(String key);

        void onTrailerLoadFail();
    }

    /**
     * Shared with the caller, not copied; it holds only the videos to display.
     */
    private ArrayList<VideoInfo> mInfo;

    private class TrailerVH extends RecyclerView.ViewHolder {

        TextView mTrailerTitle;
        YouTubeThumbnailView mThumbnailView;
        LinearLayout mTrailerContainer;
        ClickableImageView mPlayTrailerButton;

        TrailerVH(View itemView) {
            super(itemView);
            mTrailerTitle = itemView.findViewById(R.id.trailer_title);
            mThumbnailView = itemView.findViewById(R.id.vid_thumbnail);
            mTrailerContainer = itemView.findViewById(R.id.trailer_item_container);
            mPlayTrailerButton = itemView.findViewById(R.id.play_trailer_button);
        }
    }

    private class TrailerHeaderHolder extends RecyclerView.ViewHolder {

        TextView mTrailerHeaderText;

        TrailerHeaderHolder(View itemView) {
            super(itemView);
            mTrailerHeaderText = itemView.findViewById(R.id.trailer_recycler_title);
        }
    }

    public TrailerRecyclerAdapter(Context context, ArrayList<VideoInfo> info, YouTubeThumbnailLoader.OnThumbnailLoadedListener loader, OnTrailerClickedListener listener) {
        mInfo = info;
        mContext = context;
        mLoaderListener = loader;
        mClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows and trailer rows inflate different layouts, chosen by getItemViewType.
        return viewType == TYPE_HEADER ? new TrailerHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trailer_recycler_header, parent, false)) :
                new TrailerVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.trailer_recycler_item, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // position 0 is the header, so items are shifted by one
        final int finalPosition = position - 1;
        // For the header finalPosition is -1, but the header branch never reads it; for example,
        // position 3 binds mInfo index 2.
        if (holder instanceof TrailerVH) {
            TrailerVH trailerHolder = (TrailerVH) holder;
            // TextUtils.isEmpty treats null and "" alike, so either one shows the not-available
            // label.
            String title = TextUtils.isEmpty(mInfo.get(finalPosition).getName()) ? mContext.getString(R.string.label_not_available) : mInfo.get(finalPosition).getName();
            trailerHolder.mTrailerTitle.setText(title);

            // Each bind starts a new thumbnail initialization for the view being bound.
            trailerHolder.mThumbnailView.initialize(NetworkUtils.YOUTUBE_KEY, new YouTubeThumbnailView.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(final YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader youTubeThumbnailLoader) {
                    // The loader is told which video to fetch and whom to notify, so the host
                    // hears the result for each thumbnail.
                    youTubeThumbnailLoader.setVideo(mInfo.get(finalPosition).getKey());
                    youTubeThumbnailLoader.setOnThumbnailLoadedListener(mLoaderListener);
                }

                @Override
                public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
                    mClickListener.onTrailerLoadFail();
                }
            });
            // The row and its play button send the same key, so either tap plays the trailer.
            trailerHolder.mTrailerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onTrailerClicked(mInfo.get(finalPosition).getKey());
                }
            });
            trailerHolder.mPlayTrailerButton.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onTrailerClicked(mInfo.get(finalPosition).getKey());
                }
            });
        } else if (holder instanceof TrailerHeaderHolder) {
            ((TrailerHeaderHolder) holder).mTrailerHeaderText.setText(mContext.getString(R.string.label_title_trailer_recycler, mInfo.size()));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: 3 trailers give 4 rows, and an empty list gives only the
        // header.
        return mInfo.size() + 1;
    }
}
