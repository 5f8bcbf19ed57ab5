/*
 * Requests one page of discover-people results; the page is fixed when the object is built and
 * passed with the API key on each startRequest call.
 */
package com.pribeno.marcli.pribeno.network.requests;

import com.pribeno.marcli.pribeno.network.models.DiscoverPeopleResponse;
import com.pribeno.marcli.pribeno.network.service.TMDBService;

import io.reactivex.Observable;

public class GetDiscoverPeopleResponse extends BaseRequest<DiscoverPeopleResponse> {

    private int mPage;

    public GetDiscoverPeopleResponse(int page) {
        mPage = page;
    }

    @Override
    public Observable<DiscoverPeopleResponse> startRequest(TMDBService tmdbService) {
        return tmdbService.getDiscoverAllPeopleResponse(TMDBService.TMDB_V3_AUTH_KEY, mPage);
    }

    @Override
    public String getTag() {
        // Fixed label identifying this request.
        return "getting discover people";
    }
}
