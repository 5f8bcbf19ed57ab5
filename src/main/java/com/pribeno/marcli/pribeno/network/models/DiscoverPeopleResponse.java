/*
 * Holds one page of person results together with the page number it came from; both fields are
 * only read here.
 */
package com.pribeno.marcli.pribeno.network.models;

import java.util.List;

public class DiscoverPeopleResponse {

    private int page;
    private List<ActorDetailsOverview> results;

    public int getPage() {
        return page;
    }

    public List<ActorDetailsOverview> getResults() {
        return results;
    }
}
