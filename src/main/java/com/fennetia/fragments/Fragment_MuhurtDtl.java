/*
 * Shows the titles and descriptions of one muhurta entry as a vertical list. The entry index
 * arrives as the "position" argument and selects an item in Fragment_Muhurta.result_Cur_muhurta, a
 * static list that is filled elsewhere. createList copies that item's data into resultCur_Rows and
 * fillTable binds the rows. When the static list is empty, a dialog is shown instead and the list
 * gets no adapter.
 */
package com.fennetia.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fennetia.R;
import com.fennetia.adapter.Title_Desc_Adapter;
import com.fennetia.dialog.Default_DIalog;
import com.fennetia.model.SimpleModel;
import com.fennetia.model_rashi_swabhav.Datum;
import com.fennetia.utils.ConnectonDetector;
import com.fennetia.utils.GridSpacingItemDecorator;

import java.util.ArrayList;
import java.util.List;

public class Fragment_MuhurtDtl extends Fragment {
    RecyclerView recyclerView;
    FragmentTransaction fragmentTransaction;

    ProgressDialog mProgressDlg;
    String position;
    Title_Desc_Adapter simple_adapter;
    LinearLayoutManager linearLayoutManager;
    ConnectonDetector connectonDetector;
    /**
     * Rows built by createList. They are cleared first, so a view recreated from the back stack
     * does not show its entries twice.
     */
    public List<SimpleModel> resultCur_Rows;

    public Fragment_MuhurtDtl() {
        // Required empty public constructor
        resultCur_Rows = new ArrayList<SimpleModel>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.recycler_view_native_ad, container, false);
        recyclerView = v.findViewById(R.id.NewsList);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager( linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off, so this RecyclerView does not share its scrolling with a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        GridSpacingItemDecorator gridSpacingItemDecorator = new GridSpacingItemDecorator(1,5,true);
        recyclerView.addItemDecoration(gridSpacingItemDecorator);

        connectonDetector = new ConnectonDetector(getActivity());
        AdView mAdView  = v.findViewById(R.id.ad_view);
        if (connectonDetector.isConnectedToInternet()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        Bundle b = getArguments();
        position = b.getString("position");
        createList(position);
        return v;
    }


    /***
     * Creating the list of muhurta details for the selected entry
     */
    private void createList(String position) {
        //Clearing the list
        resultCur_Rows.clear();

        // Only emptiness is checked here. The position must still be a valid index: "2" needs at
        // least three entries, or get throws.
        if(Fragment_Muhurta.result_Cur_muhurta.size()>0) {
            int position_int = Integer.parseInt(position);
            List<Datum> result = Fragment_Muhurta.result_Cur_muhurta.get(position_int).getData();
            for (int i = 0; i < result.size(); i++) {
                SimpleModel simpleModel = new SimpleModel();
                simpleModel.title = result.get(i).getTitle();
                // Unlike the mantra subcategory rows, each row here carries its description as
                // well as its title.
                simpleModel.description = result.get(i).getDesc();
                resultCur_Rows.add(simpleModel);
            }
            fillTable();
        }else{
            // Empty static list: no rows are built and fillTable is skipped, so the RecyclerView
            // is left without an adapter.
            Default_DIalog.showDefaultDialog(getActivity(), R.string.no_internet, "तपाईले मोबाईलमा ईन्टरनेट सेवा उपलब्ध छैन । कृपया ईन्टरनेट सुचारु गर्नुहोला !");
        }
    }

    /***
     * Function to Fill data in table
     */
    public void fillTable() {
        simple_adapter = new Title_Desc_Adapter(resultCur_Rows);
        recyclerView.setAdapter(simple_adapter);
    }



    /**
     * Only defers to the base class; nothing is saved or released here.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

}
