/*
 * Holds a cast overview and a role history side by side so one object can carry both; the values
 * are set only through the constructor and returned as stored.
 */
package com.pribeno.marcli.pribeno.network.models;

public class CastCombinedResponse {

    private CastOverviewResponse castOverview;
    private CastHistoryResponse castHistoryRoles;

    public CastCombinedResponse(CastOverviewResponse castOverview, CastHistoryResponse castHistoryRoles) {
        this.castOverview = castOverview;
        this.castHistoryRoles = castHistoryRoles;
    }

    public CastHistoryResponse getCastHistoryRoles() {
        return castHistoryRoles;
    }

    public CastOverviewResponse getCastOverview() {
        return castOverview;
    }
}
