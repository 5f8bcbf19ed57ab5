/*
 * Fetches a person's overview and role history by id and merges them into one CastCombinedResponse
 * stream. The id is fixed at construction; startRequest builds both service calls and joins them
 * with combineLatest, so a combined result needs an item from each call.
 */
package com.pribeno.marcli.pribeno.network.requests;

import com.pribeno.marcli.pribeno.network.models.CastCombinedResponse;
import com.pribeno.marcli.pribeno.network.models.CastHistoryResponse;
import com.pribeno.marcli.pribeno.network.models.CastOverviewResponse;
import com.pribeno.marcli.pribeno.network.service.TMDBService;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;

public class GetCastDetailsCombinedRequest extends BaseRequest<CastCombinedResponse> {

    private int mCastId;

    public GetCastDetailsCombinedRequest(int castId) {
        mCastId = castId;
    }

    @Override
    public Observable<CastCombinedResponse> startRequest(TMDBService tmdbService) {

        //combines overview and cast-history into one response
        Observable<CastOverviewResponse> overviewObservable = tmdbService.getCastOverviewResponse(mCastId, TMDBService.TMDB_V3_AUTH_KEY);
        Observable<CastHistoryResponse> historyObservable = tmdbService.getCastHistoryResponse(mCastId, TMDBService.TMDB_V3_AUTH_KEY);

        // combineLatest calls the combiner only after each source has emitted at least once, then
        // again whenever either source emits, pairing the new item with the other source's latest
        // one.
        return Observable.combineLatest(overviewObservable, historyObservable,
                new BiFunction<CastOverviewResponse, CastHistoryResponse, CastCombinedResponse>() {
                    @Override
                    public CastCombinedResponse apply(@NonNull CastOverviewResponse castOverview, @NonNull CastHistoryResponse castHistoryResponse) throws Exception {
                        return castOverview != null && castHistoryResponse != null ?
                                new CastCombinedResponse(castOverview, castHistoryResponse) : null;
                    }
                });
    }

    @Override
    public String getTag() {
        // Fixed label for this request, the same on every call.
        return "getting all cast details";
    }
}
