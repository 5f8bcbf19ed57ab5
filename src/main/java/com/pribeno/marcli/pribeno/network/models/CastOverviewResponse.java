/*
 * Holds a person's details as Gson fills them from the JSON response, matching field names to
 * keys. Each field is exposed through a read-only getter, nothing in this class sets them, and a
 * key missing from the JSON leaves its field null.
 */
package com.pribeno.marcli.pribeno.network.models;

/**
 * A person's details. The deathday is null for a living person.
 */
public class CastOverviewResponse {

    private String name;
    private String birthday;
    private String deathday;
    private String place_of_birth;
    private String biography;
    private String profile_path;

    public String getName() {
        return name;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDeathday() {
        return deathday;
    }

    public String getPlace_of_birth() {
        return place_of_birth;
    }

    public String getBiography() {
        return biography;
    }

    public String getProfile_path() {
        return profile_path;
    }
}
