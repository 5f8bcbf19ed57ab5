/*
 * Holds a production company's name and numeric id, read through getters only.
 */
package com.pribeno.marcli.pribeno.network.models;

public class ProductionCompany {

    private String name;
    private int id;

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
