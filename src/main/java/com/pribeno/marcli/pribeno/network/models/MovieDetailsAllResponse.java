/*
 * Bundles movie details, the video list and the cast list into one object so a single emission can
 * carry all three; the parts are fixed at construction and returned as given.
 */
package com.pribeno.marcli.pribeno.network.models;

public class MovieDetailsAllResponse {

    private MovieDetailsResponse details;
    private MovieVideosResponse videos;
    private MovieCastResponse cast;

    public MovieDetailsAllResponse(MovieDetailsResponse details, MovieVideosResponse videos, MovieCastResponse cast) {
        this.details = details;
        this.videos = videos;
        this.cast = cast;
    }

    public MovieDetailsResponse getDetails() {
        return details;
    }

    public MovieVideosResponse getVideos() {
        return videos;
    }

    public MovieCastResponse getCast() {
        return cast;
    }
}
