/*
 * Fetches details, videos and cast for one movie id and joins them into a MovieDetailsAllResponse.
 * The three service calls are built in startRequest and merged with combineLatest, so a result
 * appears only after each of the three has delivered an item.
 */
package com.pribeno.marcli.pribeno.network.requests;

import com.pribeno.marcli.pribeno.network.models.MovieCastResponse;
import com.pribeno.marcli.pribeno.network.models.MovieDetailsAllResponse;
import com.pribeno.marcli.pribeno.network.models.MovieDetailsResponse;
import com.pribeno.marcli.pribeno.network.models.MovieVideosResponse;
import com.pribeno.marcli.pribeno.network.service.TMDBService;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function3;

public class GetMovieDetailsRequest extends BaseRequest<MovieDetailsAllResponse>{

    private int mMovieId;

    public GetMovieDetailsRequest(int movieId) {
        mMovieId = movieId;
    }

    @Override
    public Observable<MovieDetailsAllResponse> startRequest(TMDBService tmdbService) {
        Observable<MovieDetailsResponse> detailsObservable = tmdbService.getMovieDetails(mMovieId, TMDBService.TMDB_V3_AUTH_KEY);
        Observable<MovieVideosResponse> videosObservable = tmdbService.getMovieVideosResponse(mMovieId, TMDBService.TMDB_V3_AUTH_KEY);
        Observable<MovieCastResponse> castObservable = tmdbService.getMovieCastResponse(mMovieId, TMDBService.TMDB_V3_AUTH_KEY);

        // With three sources, combineLatest waits for a first item from every one; afterwards a
        // new item from any source is combined with the latest items from the other two, producing
        // another MovieDetailsAllResponse.
        return Observable.combineLatest(detailsObservable, videosObservable, castObservable,
                new Function3<MovieDetailsResponse, MovieVideosResponse, MovieCastResponse, MovieDetailsAllResponse>() {
            @Override
            public MovieDetailsAllResponse apply(@NonNull MovieDetailsResponse details, @NonNull MovieVideosResponse videos,
                                                 @NonNull MovieCastResponse cast) throws Exception {
                return details != null && videos != null && cast != null ?
                        new MovieDetailsAllResponse(details, videos, cast) : null;
            }
        });
    }

    @Override
    public String getTag() {
        // Fixed label for this request.
        return "getting movie details";
    }
}
