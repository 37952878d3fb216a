package com.fennetia.fragments;

import com.fennetia.adapter.Adapter_Upcoming_Events;
import com.fennetia.retrofit.DataClient;
import com.fennetia.retrofit.Data_Interface;
import com.fennetia.upcoming_model.UpcominngModel;

/**
 * Upcoming festivals and events with their date and the days left; opened only when online.
 */
public class Fragment_UpcomingEvents extends Fragment_ListScreen {

    @Override
    void createList() {
        fetch(DataClient.getClient().create(Data_Interface.class).getUpcomingData(), new OnLoaded<UpcominngModel>() {
            @Override
            public void loaded(UpcominngModel body) {
                recyclerView.setAdapter(new Adapter_Upcoming_Events(body.getData()));
            }
        });
    }
}
