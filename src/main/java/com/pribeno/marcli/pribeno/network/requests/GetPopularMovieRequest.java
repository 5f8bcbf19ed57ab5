/*
 * Requests one page from the service's popular-movies discover call, bounded by start and end date
 * strings; all three values are captured at construction and forwarded unchanged, with the API
 * key, each time startRequest runs.
 */
package com.pribeno.marcli.pribeno.network.requests;

import com.pribeno.marcli.pribeno.network.models.MovieListResponse;
import com.pribeno.marcli.pribeno.network.service.TMDBService;

import io.reactivex.Observable;

public class GetPopularMovieRequest extends BaseRequest<MovieListResponse> {

    /**
     * Returned by getTag to label this request.
     */
    private static final String TAG = "getting popular movies";
    private String mStartDate;
    private String mEndDate;
    private int mPage;

    public GetPopularMovieRequest(String startDate, String endDate, int page) {
        mStartDate = startDate;
        mEndDate = endDate;
        mPage = page;
    }

    @Override
    public Observable<MovieListResponse> startRequest(TMDBService tmdbService) {
        return tmdbService.getDiscoverPopularMovieList(TMDBService.TMDB_V3_AUTH_KEY, mPage, mStartDate, mEndDate);
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
