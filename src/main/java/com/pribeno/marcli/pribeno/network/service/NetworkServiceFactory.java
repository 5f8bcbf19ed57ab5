package com.pribeno.marcli.pribeno.network.service;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit implementation of TMDBService.
 */
public class NetworkServiceFactory {

    /**
     * System property that, when set, replaces TMDBService.BASE_URL, e.g. to reach a server on
     * this machine. It must end in "/" too.
     */
    public static final String BASE_URL_PROPERTY = "tmdb.base.url";

    public static TMDBService createRetrofitService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, TMDBService.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(TMDBService.class);
    }
}
