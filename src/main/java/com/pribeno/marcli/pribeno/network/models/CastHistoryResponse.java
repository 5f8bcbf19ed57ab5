/*
 * Carries a person's acting credits in cast and crew credits in crew, each list returned unchanged
 * by its getter.
 */
package com.pribeno.marcli.pribeno.network.models;

import java.util.List;

public class CastHistoryResponse {

    List<CastIndividualMovie> cast;
    List<CastIndividualCrewRoles> crew;

    public List<CastIndividualMovie> getMovieHistory() {
        return cast;
    }

    public List<CastIndividualCrewRoles> getCrewHistory() {
        return crew;
    }

}
