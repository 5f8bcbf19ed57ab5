package com.pribeno.marcli.pribeno.network.models;

/**
 * A genre, identified by its TMDB id.
 */
public class Genre {

    private int id;

    public int getId() {
        return id;
    }
}
