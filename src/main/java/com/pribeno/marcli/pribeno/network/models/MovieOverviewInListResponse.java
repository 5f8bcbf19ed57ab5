/*
 * Holds one entry of a result page as Gson fills it by JSON key names. It carries less than
 * MovieDetailsResponse, and its genres come as bare ids rather than Genre objects.
 */
package com.pribeno.marcli.pribeno.network.models;

/**
 * One movie in a list of results. Field names follow TMDB's JSON keys.
 */
public class MovieOverviewInListResponse {

    private int id;
    private String title;
    private String original_title;
    private String overview;
    private String release_date;
    private String poster_path;
    /**
     * Null when the key is absent; getGenre_ids hands back this same array, not a copy.
     */
    private int[] genre_ids;
    private double vote_average;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getOriginal_title() {
        return original_title;
    }

    public String getOverview() {
        return overview;
    }

    public String getRelease_date() {
        return release_date;
    }

    public String getPoster_path() {
        return poster_path;
    }

    public int[] getGenre_ids() {
        return genre_ids;
    }

    public double getVote_average() {
        return vote_average;
    }
}
