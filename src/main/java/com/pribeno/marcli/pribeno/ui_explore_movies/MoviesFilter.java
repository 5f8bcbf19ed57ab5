/*
 * Holds the movie search settings in static fields reached through getInstance: sort field,
 * direction, genre codes and a release date range. It renders them as strings, such as a sort key
 * and a comma-separated genre list. The dialogs read and change this state, and setYear turns a
 * year into start and end dates.
 */
package com.pribeno.marcli.pribeno.ui_explore_movies;

import android.text.TextUtils;

import com.pribeno.marcli.pribeno.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MoviesFilter {

    /**
     * All state is static, so every MoviesFilter object shares it, and constructing any new one
     * resets it through setDefaults.
     */
    private static String startDate;
    private static String endDate;
    private static SortType sortType;
    private static SortDirection sortDirection;
    private static List<Integer> genreList;
    private static MoviesFilter instance;
    private static final String START_OF_YEAR = "-01-01";
    private static final String END_OF_YEAR = "-12-31";
    /**
     * 0 means no release year is set; setYear is the only method that changes it, and setDefaults
     * leaves it alone.
     */
    private static int releaseYear = 0;

    public static MoviesFilter getInstance() {
        if (instance == null) {
            instance = new MoviesFilter();
        }
        return instance;
    }

    public enum SortType {
        POPULARITY,
        RELEASE_DATE,
        REVENUE,
        ALPHABETICAL,
        RATING
    }

    public MoviesFilter() {
        setDefaults();
    }

    /**
     * Joins the field name for sortType with a direction suffix, e.g. RATING and ASCENDING give
     * "vote_average.asc", and the defaults give "popularity.desc".
     */
    public String getSortingString() {
        String s = "";
        switch (sortType) {
            case POPULARITY:
                s += "popularity";
                break;
            case RELEASE_DATE:
                s += "release_date";
                break;
            case REVENUE:
                s += "revenue";
                break;
            case ALPHABETICAL:
                s += "original_title";
                break;
            case RATING:
                s += "vote_average";
                break;
        }
        switch (sortDirection) {
            case ASCENDING:
                s += ".asc";
                break;
            case DESCENDING:
                s += ".desc";
                break;
        }
        return s;
    }

    public enum SortDirection {
        ASCENDING,
        DESCENDING
    }

    public void setDefaults() {
        genreList = new ArrayList<>();
        sortType = SortType.POPULARITY;
        sortDirection = SortDirection.DESCENDING;
        Calendar c = Calendar.getInstance();
        endDate = DateUtils.formatDate(c.getTime());
        startDate = DateUtils.INCLUDE_ALL_DATES;
    }

    public void setSortType(SortType t) {
        sortType = t;
    }

    public void setSortDirection(SortDirection d) {
        sortDirection = d;
    }

    public SortType getSortType() {
        return sortType;
    }

    public SortDirection getSortDirection() {
        return sortDirection;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * Empty or null text restores the open range from setDefaults and sets releaseYear to 0.
     * Otherwise Integer.parseInt throws NumberFormatException for non-numeric text before any
     * field changes, and "1999" gives 1999-01-01 to 1999-12-31.
     */
    public void setYear(String year){
        if(TextUtils.isEmpty(year)){
            Calendar c = Calendar.getInstance();
            endDate = DateUtils.formatDate(c.getTime());
            startDate = DateUtils.INCLUDE_ALL_DATES;
            releaseYear = 0;
        } else {
            releaseYear = Integer.parseInt(year);
            startDate = year + START_OF_YEAR;
            endDate = year + END_OF_YEAR;
        }
    }

    public int getReleaseYear(){
        return releaseYear;
    }

    /**
     * Each code is followed by a comma, so [28, 12] gives "28,12," and an empty list gives "".
     */
    public String getGenreString() {
        String genreString = "";
        for (Integer i : genreList) {
            genreString += i;
            genreString += ",";
        }
        return genreString;
    }

    /**
     * Returns the live list, which the genre dialog clears and refills in place.
     */
    public List<Integer> getGenreList() {
        return genreList;
    }
}
