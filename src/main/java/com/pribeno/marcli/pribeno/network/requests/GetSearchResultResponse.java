/*
 * Sends a text query to the service's search call and returns the matching movie list as an
 * Observable.
 */
package com.pribeno.marcli.pribeno.network.requests;

import com.pribeno.marcli.pribeno.network.models.MovieListResponse;
import com.pribeno.marcli.pribeno.network.service.TMDBService;

import io.reactivex.Observable;

public class GetSearchResultResponse  extends BaseRequest {

    private String query;

    public GetSearchResultResponse(String query) {
        this.query = query;
    }

    @Override
    public Observable<MovieListResponse> startRequest(TMDBService tmdbService) {
        // The page argument is always 1, so only the first page of results is requested.
        return tmdbService.getSearchResults(TMDBService.TMDB_V3_AUTH_KEY,1,query);
    }

    @Override
    public String getTag() {
        return "getting search response";
    }
}
