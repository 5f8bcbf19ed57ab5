/*
 * Holds one movie's full details as Gson fills them, matching field names to JSON keys; getters
 * only read them. A key absent from the response leaves its field at null, 0 or 0.0, and unknown
 * keys are dropped.
 */
package com.pribeno.marcli.pribeno.network.models;

import java.util.List;

/**
 * Full details of one movie. Field names follow TMDB's JSON keys.
 */
public class MovieDetailsResponse {

    private int id;
    private String title;
    private String overview;
    private String release_date;
    private int runtime;
    private String original_language;
    /**
     * budget and revenue are long, so a sum above int's 2,147,483,647 limit still fits.
     */
    private long budget;
    private long revenue;
    private String status;
    /**
     * Each Genre carries only its id, so any genre name in the JSON is dropped when it is read.
     */
    private List<Genre> genres;
    private List<ProductionCompany> production_companies;
    private double vote_average;
    private String poster_path;
    private String backdrop_path;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getOverview() {
        return overview;
    }

    public String getRelease_date() {
        return release_date;
    }

    public int getRuntime() {
        return runtime;
    }

    public String getOriginal_language() {
        return original_language;
    }

    public long getBudget() {
        return budget;
    }

    public long getRevenue() {
        return revenue;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the list itself rather than a copy, so changing it changes this object.
     */
    public List<Genre> getGenres() {
        return genres;
    }

    public List<ProductionCompany> getProduction_companies() {
        return production_companies;
    }

    public double getVote_average() {
        return vote_average;
    }

    public String getPoster_path() {
        return poster_path;
    }

    public String getBackdrop_path() {
        return backdrop_path;
    }
}
