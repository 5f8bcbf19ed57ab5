package com.pribeno.marcli.pribeno.ui_watch_list;

/**
 * A watch-list entry written to and read from shared preferences. Its fields are set only in the
 * constructor.
 */
public class SavedMovieItems {

    /**
     * TMDB movie id.
     */
    private int movieId;
    private String movieTitle;
    /**
     * Holds a poster path rather than a full URL. WatchListAdapter adds the image base when it
     * builds the link.
     */
    private String movieUrl;

    /**
     * This POJO will be used to add or read user saved movies to/from shared preferences.
     *
     * @param movieId    the unique id of the movie from TMDB server.
     * @param movieTitle the title of movie.
     * @param movieUrl   the poster path of movie.
     */
    public SavedMovieItems(int movieId, String movieTitle, String movieUrl) {
        this.movieId = movieId;
        this.movieTitle = movieTitle;
        this.movieUrl = movieUrl;
    }

    public int getMovieId() {
        return movieId;
    }

    public String getMovieTitle() {
        return movieTitle;
    }

    public String getMovieUrl() {
        return movieUrl;
    }
}
