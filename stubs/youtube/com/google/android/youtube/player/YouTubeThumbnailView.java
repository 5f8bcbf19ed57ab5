// Stand-in for the YouTube Android Player API, which no registry here serves: only the members the
// app calls. It fetches no thumbnail; its loader reports each video loaded at once.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always succeeds, handing over a loader for this view.
     */
    public void initialize(String developerKey, OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new Loader());
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }

    /**
     * Reports the video loaded once both the video and the listener are set, in either order.
     */
    private class Loader implements YouTubeThumbnailLoader {

        private String mVideoId;
        private OnThumbnailLoadedListener mListener;

        @Override
        public void setVideo(String videoId) {
            mVideoId = videoId;
            report();
        }

        @Override
        public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
            mListener = listener;
            report();
        }

        private void report() {
            if (mVideoId != null && mListener != null) {
                mListener.onThumbnailLoaded(YouTubeThumbnailView.this, mVideoId);
            }
        }
    }
}
