/*
 * Loads the categories through loadCategories with misc row 4 and getMangalikData, keeps them in
 * the static list, and shows them with GrahanList_Adapter. A tapped row opens Fragment_MangalikDtl
 * with the position of that row.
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
 * Lists the mangalik yog categories (cached in misc row 4); a tap opens Fragment_MangalikDtl,
 * which reads the tapped entry from resultcur_mangalik.
 */
public class Fragment_Saadesathhi extends Fragment_ListScreen {

    /**
     * Each load replaces this list whole. It starts empty, so a read before the first load finds
     * no entries.
     */
    public static List<Category> resultcur_mangalik = new ArrayList<>();

    @Override
    void createList() {
        loadCategories(4, DataClient.getClient().create(Data_Interface.class).getMangalikData(),
                new OnLoaded<List<Category>>() {
                    @Override
                    public void loaded(List<Category> categories) {
                        // Set ahead of the adapter, so that any tap after the rows appear indexes
                        // this same list.
                        resultcur_mangalik = categories;
                        recyclerView.setAdapter(new GrahanList_Adapter(categories));
                    }
                });
    }

    @Override
    Fragment detail() {
        return new Fragment_MangalikDtl();
    }
}
