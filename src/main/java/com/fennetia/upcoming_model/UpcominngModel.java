/*
 * Wraps the Datum events that Fragment_UpcomingEvents hands to its adapter.
 */
package com.fennetia.upcoming_model;

import java.util.List;

public class UpcominngModel {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
