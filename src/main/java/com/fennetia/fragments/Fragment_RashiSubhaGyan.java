/*
 * Loads the categories with loadCategories, using misc row 3 and the getRashiSuvhaGyan call,
 * stores them in the static list, and then shows them with GrahanList_Adapter. A tapped row opens
 * the detail fragment with that row's position.
 */
package com.fennetia.fragments;

import androidx.fragment.app.Fragment;

import com.fennetia.adapter.GrahanList_Adapter;
import com.fennetia.model_rashi_swabhav.Category;
import com.fennetia.retrofit.DataClient;
import com.fennetia.retrofit.Data_Interface;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the shubha gyan categories (cached in misc row 3); a tap opens FragmentShubhaGyan_Dtl,
 * which reads the tapped entry from resultListRashi_Subhagyan.
 */
public class Fragment_RashiSubhaGyan extends Fragment_ListScreen {

    /**
     * Each load replaces this list rather than adding to it. It starts empty, so a read before the
     * first load finds nothing.
     */
    public static List<Category> resultListRashi_Subhagyan = new ArrayList<>();

    @Override
    void createList() {
        loadCategories(3, DataClient.getClient().create(Data_Interface.class).getRashiSuvhaGyan(),
                new OnLoaded<List<Category>>() {
                    @Override
                    public void loaded(List<Category> categories) {
                        // Assigned before the adapter is set, so the list already matches the rows
                        // by the time a row can be tapped.
                        resultListRashi_Subhagyan = categories;
                        recyclerView.setAdapter(new GrahanList_Adapter(categories));
                    }
                });
    }

    @Override
    Fragment detail() {
        // A fresh detail fragment for each tap; the base class attaches the tapped position as a
        // String argument.
        return new FragmentShubhaGyan_Dtl();
    }
}
