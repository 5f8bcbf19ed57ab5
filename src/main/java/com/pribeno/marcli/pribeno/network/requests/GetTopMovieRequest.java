/*
 * Requests one page from the service's top-movies discover call for a date range, using the dates
 * and page captured at construction.
 */
package com.pribeno.marcli.pribeno.network.requests;

import com.pribeno.marcli.pribeno.network.models.MovieListResponse;
import com.pribeno.marcli.pribeno.network.service.TMDBService;

import io.reactivex.Observable;

public class GetTopMovieRequest extends BaseRequest<MovieListResponse> {

    private static final String TAG = "getting top movies";
    private String mStartDate;
    private String mEndDate;
    private int mPage;

    public GetTopMovieRequest(String startDate, String endDate, int page) {
        mStartDate = startDate;
        mEndDate = endDate;
        mPage = page;
    }

    @Override
    public Observable<MovieListResponse> startRequest(TMDBService tmdbService) {
        // Unlike the popular and new-movie requests, this call adds
        // TMDBService.MIN_VOTE_COUNT_DEFAULT as a final argument, the same value
        // GetDiscoverAllMoviesRequest sends for the rating sort.
        return tmdbService.getDiscoverTopMoviesList(TMDBService.TMDB_V3_AUTH_KEY, mPage, mStartDate, mEndDate, TMDBService.MIN_VOTE_COUNT_DEFAULT);
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
