package com.pribeno.marcli.pribeno.network.models;

/**
 * One person in a list of popular people.
 */
public class ActorDetailsOverview {

    private int id;
    private String name;
    private String profile_path;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfile_path() {
        return profile_path;
    }
}
