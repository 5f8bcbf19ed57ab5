/*
 * Holds a movie id and the video entries for it, returning the stored ArrayList itself.
 */
package com.pribeno.marcli.pribeno.network.models;

import java.util.ArrayList;

public class MovieVideosResponse {

    private int id;
    private ArrayList<VideoInfo> results;

    public int getId() {
        return id;
    }

    public ArrayList<VideoInfo> getResults() {
        return results;
    }
}
