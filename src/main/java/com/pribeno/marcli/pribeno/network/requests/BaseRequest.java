/*
 * Sets the contract for each network request: a subclass builds an Observable from the given
 * service and supplies a text tag describing the request.
 */
package com.pribeno.marcli.pribeno.network.requests;

import com.pribeno.marcli.pribeno.network.service.TMDBService;

import io.reactivex.Observable;

public abstract class BaseRequest <T> {

    public abstract Observable<T> startRequest(TMDBService tmdbService);

    public abstract String getTag();
}
