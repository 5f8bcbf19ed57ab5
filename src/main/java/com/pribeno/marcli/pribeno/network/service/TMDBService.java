/*
 * Declares the remote movie API as a Retrofit interface in which each method maps one GET endpoint
 * to an RxJava Observable of a response model. A BaseRequest calls one of these methods on the
 * service that NetworkLoader builds, and NetworkLoader subscribes the result on the io scheduler
 * and delivers it on the main thread. Fixed query parameters are written into the @GET path, and
 * Retrofit appends each @Query argument to them. Each @Path argument fills the braces segment of
 * its path. Every method takes the API key as an argument, so callers supply it on each call.
 */
package com.pribeno.marcli.pribeno.network.service;

import com.pribeno.marcli.pribeno.network.models.CastHistoryResponse;
import com.pribeno.marcli.pribeno.network.models.CastOverviewResponse;
import com.pribeno.marcli.pribeno.network.models.DiscoverPeopleResponse;
import com.pribeno.marcli.pribeno.network.models.MovieCastResponse;
import com.pribeno.marcli.pribeno.network.models.MovieDetailsResponse;
import com.pribeno.marcli.pribeno.network.models.MovieListResponse;
import com.pribeno.marcli.pribeno.network.models.MovieVideosResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TMDBService {

    /**
     * The endpoint paths below have no leading slash, so when they are resolved against this base
     * they keep its version segment. Retrofit rejects a base URL that does not end in a slash.
     */
    String BASE_URL = "https://api.themoviedb.org/3/";
    /**
     * The two image prefixes differ only in their last path segment, and both use plain http,
     * unlike the API base.
     */
    String IMAGE_BASE_GRID = "http://image.tmdb.org/t/p/w185/";
    String IMAGE_BACK_DROP = "http://image.tmdb.org/t/p/w780/";

    /**
     * Callers pass this value as the apiKey argument of the methods below, and Retrofit sends it
     * as the api_key query parameter.
     */
    String TMDB_V3_AUTH_KEY = "YOUR_TMDB_API_KEY";

    /*************
     * CONSTANTS
     **************/
    int MIN_VOTE_COUNT_DEFAULT = 250;


    /**
     * Sorting by average rating is fixed in the path. The vote-count floor keeps titles with few
     * votes from topping the list, and the two date strings bound the primary release date from
     * both sides.
     */
    @GET("discover/movie?sort_by=vote_average.desc")
    Observable<MovieListResponse> getDiscoverTopMoviesList(@Query("api_key") String apiKey,
                                                           @Query("page") int page,
                                                           @Query("primary_release_date.gte") String releaseDateFrom,
                                                           @Query("primary_release_date.lte") String releaseDateTo,
                                                           @Query("vote_count.gte") int minVoteCount);

    /**
     * Uses the same date window but sorts by revenue, with no vote-count floor.
     */
    @GET("discover/movie?sort_by=revenue.desc")
    Observable<MovieListResponse> getDiscoverPopularMovieList(@Query("api_key") String apiKey,
                                                              @Query("page") int page,
                                                              @Query("primary_release_date.gte") String releaseDateFrom,
                                                              @Query("primary_release_date.lte") String releaseDateTo);

    /**
     * Language, adult filtering and popularity sorting are fixed here, so only the page and the
     * date window come from the caller.
     */
    @GET("discover/movie?language=en-US&include_adult=false&sort_by=popularity.desc")
    Observable<MovieListResponse> getDiscoverNewMoviesList(@Query("api_key") String apiKey,
                                                           @Query("page") int page,
                                                           @Query("primary_release_date.gte") String releaseDateFrom,
                                                           @Query("primary_release_date.lte") String releaseDateTo);


    /**
     * Every filter is an argument here. Retrofit leaves out a query parameter whose value is null,
     * so a null sortType or genreIds drops that filter, while the int minVoteCount is always sent.
     */
    @GET("discover/movie")
    Observable<MovieListResponse> getDiscoverAllMoviesResponse(@Query("api_key") String apiKey,
                                                               @Query("page") int page,
                                                               @Query("primary_release_date.gte") String releaseDateFrom,
                                                               @Query("primary_release_date.lte") String releaseDateTo,
                                                               @Query("sort_by") String sortType,
                                                               @Query("with_genres") String genreIds,
                                                               @Query("vote_count.gte") int minVoteCount);

    /**
     * A paged list in which the page is the only thing the caller chooses.
     */
    @GET("person/popular")
    Observable<DiscoverPeopleResponse> getDiscoverAllPeopleResponse(@Query("api_key") String apiKey,
                                                                    @Query("page") int page);

    /**
     * Retrofit URL-encodes the query text, so spaces and symbols typed by the user reach the
     * server as written.
     */
    @GET("search/movie")
    Observable<MovieListResponse> getSearchResults(@Query("api_key") String apiKey,
                                                    @Query("page") int page,
                                                    @Query("query") String query);


    /**
     * In the id-based endpoints from here on, the id replaces the braces segment of the path and
     * the key still travels as a query parameter.
     */
    @GET("movie/{movie_id}/credits")
    Observable<MovieCastResponse> getMovieCastResponse(@Path("movie_id") int movieId, @Query("api_key") String apiKey);

    @GET("person/{cast_id}/movie_credits")
    Observable<CastHistoryResponse> getCastHistoryResponse(@Path("cast_id") int castId, @Query("api_key") String apiKey);

    @GET("person/{cast_id}")
    Observable<CastOverviewResponse> getCastOverviewResponse(@Path("cast_id") int castId, @Query("api_key") String apiKey);

    @GET("movie/{movie_id}/videos")
    Observable<MovieVideosResponse> getMovieVideosResponse(@Path("movie_id") int movieId, @Query("api_key") String apiKey);


    @GET("movie/{movie_id}")
    Observable<MovieDetailsResponse> getMovieDetails(@Path("movie_id") int movieId, @Query("api_key") String apiKey);


}
