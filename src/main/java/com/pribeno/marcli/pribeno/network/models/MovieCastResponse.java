/*
 * Holds a movie id and its list of cast entries, each read through a getter.
 */
package com.pribeno.marcli.pribeno.network.models;

import java.util.List;

public class MovieCastResponse {

    private int id;
    private List<Cast> cast;

    public int getId() {
        return id;
    }

    public List<Cast> getCast() {
        return cast;
    }
}
