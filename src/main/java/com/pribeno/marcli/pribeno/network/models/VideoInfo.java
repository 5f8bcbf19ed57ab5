package com.pribeno.marcli.pribeno.network.models;

import java.io.Serializable;

/**
 * One video of a movie. The key identifies the video on its site, e.g. "YouTube". Serializable so
 * that a list of them can travel in an Intent.
 */
public class VideoInfo implements Serializable {

    private String key;
    private String name;
    private String site;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getSite() {
        return site;
    }
}
