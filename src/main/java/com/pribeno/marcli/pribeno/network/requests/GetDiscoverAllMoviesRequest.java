/*
 * Builds a discover-movies call from a MoviesFilter and a page number. The constructor copies the
 * dates, genre string and sorting string out of the filter once. The sort type is read from the
 * stored filter each time startRequest runs, and it decides the last argument sent to the service.
 */
package com.pribeno.marcli.pribeno.network.requests;

import com.pribeno.marcli.pribeno.network.models.MovieListResponse;
import com.pribeno.marcli.pribeno.network.service.TMDBService;
import com.pribeno.marcli.pribeno.ui_explore_movies.MoviesFilter;

import io.reactivex.Observable;

public class GetDiscoverAllMoviesRequest extends BaseRequest<MovieListResponse> {

    /**
     * Kept so the sort type can be read at request time rather than at construction.
     */
    MoviesFilter mFilter;

    private static final String TAG = "getting filtered movies";
    private String mStartDate;
    private String mEndDate;
    private int mPage;

    private String mGenres;
    private String mSorting;

    public GetDiscoverAllMoviesRequest(MoviesFilter filter, int page) {
        mFilter = filter;
        mStartDate = filter.getStartDate();
        mEndDate = filter.getEndDate();
        mGenres = filter.getGenreString();
        mSorting = filter.getSortingString();
        mPage = page;
    }

    @Override
    public Observable<MovieListResponse> startRequest(TMDBService tmdbService) {
        int resultCountAim;
        //rating sort uses a higher threshold than the other sort types
        if(mFilter.getSortType() == MoviesFilter.SortType.RATING) {
            resultCountAim = TMDBService.MIN_VOTE_COUNT_DEFAULT;
        } else {
            // Every sort type other than RATING sends 25 as this last argument.
            resultCountAim = 25;
        }
        return tmdbService.getDiscoverAllMoviesResponse(TMDBService.TMDB_V3_AUTH_KEY, mPage, mStartDate, mEndDate, mSorting, mGenres, resultCountAim);
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
