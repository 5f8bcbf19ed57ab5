package com.pribeno.marcli.pribeno.network.models;

/**
 * One cast member of a movie: the person's id, name and picture, and the character played.
 */
public class Cast {

    private int id;
    private String name;
    private String character;
    private String profile_path;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCharacter() {
        return character;
    }

    public String getProfile_path() {
        return profile_path;
    }
}
