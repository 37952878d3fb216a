/*
 * Fetches the video categories with no offline cache, so a failed fetch only shows the base
 * class's error dialog. A successful fetch replaces the static list and shows it through
 * VideoCatListAdapter.
 */
package com.fennetia.fragments;

import com.fennetia.adapter.VideoCatListAdapter;
import com.fennetia.retrofit.DataClient;
import com.fennetia.retrofit.Data_Interface;
import com.fennetia.retrofit_model.Category;
import com.fennetia.retrofit_model.VideoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Video categories, each with its first thumbnails; VideoList reads a category's videos from
 * resultCur_VidoeModel. Opened only when online.
 */
public class Fragment_Videos extends Fragment_ListScreen {

    public static List<Category> resultCur_VidoeModel = new ArrayList<>();

    @Override
    void createList() {
        fetch(DataClient.getClient().create(Data_Interface.class).getVideos(), new OnLoaded<VideoModel>() {
            @Override
            public void loaded(VideoModel body) {
                // Assigned before the adapter is built, so anything opened from a row reads the
                // categories of this load.
                resultCur_VidoeModel = body.getCategories();
                recyclerView.setAdapter(new VideoCatListAdapter(resultCur_VidoeModel, getActivity()));
            }
        });
    }
}
