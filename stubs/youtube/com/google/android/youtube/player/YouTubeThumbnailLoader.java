// Stand-in for the YouTube Android Player API, which no registry here serves: only the members the
// app calls. It fetches no thumbnail.
package com.google.android.youtube.player;

/**
 * Loads the thumbnail of one video into a YouTubeThumbnailView.
 */
public interface YouTubeThumbnailLoader {

    void setVideo(String videoId);

    void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener);

    enum ErrorReason {
    }

    interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason errorReason);
    }
}
