package com.pribeno.marcli.pribeno.network.models;

import java.util.List;

/**
 * One page of movie results, from discover or search.
 */
public class MovieListResponse {

    private List<MovieOverviewInListResponse> results;

    public List<MovieOverviewInListResponse> getResults() {
        return results;
    }
}
