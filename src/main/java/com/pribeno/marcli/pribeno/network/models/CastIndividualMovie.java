package com.pribeno.marcli.pribeno.network.models;

/**
 * One acting role of a person: the movie and the character played in it.
 */
public class CastIndividualMovie {

    private int id;
    private String title;
    private String character;
    private String poster_path;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCharacter() {
        return character;
    }

    public String getPoster_path() {
        return poster_path;
    }
}
