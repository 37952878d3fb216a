/*
 * Lists the title and description entries of one item from the static list in
 * Fragment_RashiSubhaGyan, chosen by a position string in the fragment arguments. createList
 * copies that item's data into resultCur_Rows, and fillTable wraps it in a Title_Desc_Adapter on
 * the RecyclerView. When the static list is empty, a no-internet dialog appears instead and the
 * list stays empty. A banner ad is loaded only when a connection check passes.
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

/**
 * Fragment for shubhagyan details
 * <p>
 * class shows the list of titles and descriptions for the selected item.
 *
 */
public class FragmentShubhaGyan_Dtl extends Fragment {
    //Parameters
    RecyclerView recyclerView;
    Title_Desc_Adapter simple_adapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Rows backing the adapter; createList clears and refills it, so creating the view again does
     * not add duplicates.
     */
    public List<SimpleModel> resultCur_Rows = new ArrayList<SimpleModel>();
    FragmentTransaction fragmentTransaction;
    ProgressDialog mProgressDlg;
    String position;
    ConnectonDetector connectonDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recycler_view_native_ad,
                container, false);

        //setup recyclerView
        recyclerView = rootView.findViewById(R.id.NewsList);
        linearLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new GridSpacingItemDecorator(1, 5, true));

        connectonDetector = new ConnectonDetector(getActivity());
        //Initialize AdView
        AdView mAdView = rootView.findViewById(R.id.ad_view);

        //RequestAd
        if (connectonDetector.isConnectedToInternet()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            // GONE, so the unused ad slot takes no space in the layout.
            mAdView.setVisibility(View.GONE);
        }

        //Received pamarameter from bundle
        position = getArguments().getString("position");
        //Create List
        createList(position);

        return rootView;
    }

    /**
     * Method to create item list and show it.
     *
     * @param position postion of item clicked.
     */
    private void createList(String position) {
        resultCur_Rows.clear();

        if (Fragment_RashiSubhaGyan.resultListRashi_Subhagyan.size() > 0) {
            // The position argument arrives as a string and must parse as an int inside the static
            // list's range. For example, "2" on a list of three items picks the third, a
            // non-numeric string throws NumberFormatException, and "5" throws
            // IndexOutOfBoundsException.
            List<Datum> datumList = Fragment_RashiSubhaGyan.resultListRashi_Subhagyan.get(Integer.parseInt(position)).getData();
            for (int i = 0; i < datumList.size(); i++) {
                // Each Datum becomes one SimpleModel carrying its title and description, in the
                // source order.
                SimpleModel simpleModel = new SimpleModel();
                simpleModel.title = datumList.get(i).getTitle();
                simpleModel.description = datumList.get(i).getDesc();
                resultCur_Rows.add(simpleModel);
            }
            fillTable();
        } else {
            // An empty static list is treated as no data loaded. The dialog uses the no_internet
            // title with a fixed message, and no adapter is set.
            Default_DIalog.showDefaultDialog(
                    getActivity(),
                    R.string.no_internet,
                    "\u0924\u092a\u093e\u0908\u0932\u0947 \u092e\u094b\u092c\u093e\u0908\u0932\u092e\u093e \u0908\u0928\u094d\u091f\u0930\u0928\u0947\u091f \u0938\u0947\u0935\u093e \u0909\u092a\u0932\u092c\u094d\u0927 \u091b\u0948\u0928 \u0964 \u0915\u0943\u092a\u092f\u093e \u0908\u0928\u094d\u091f\u0930\u0928\u0947\u091f \u0938\u0941\u091a\u093e\u0930\u0941 \u0917\u0930\u094d\u0928\u0941\u0939\u094b\u0932\u093e !");
        }

    }

    /**
     * Method to set the adapter on the recyclerView.
     */
    public void fillTable() {
        // A new adapter is built on each call, over the same resultCur_Rows list.
        simple_adapter = new Title_Desc_Adapter(resultCur_Rows);
        recyclerView.setAdapter(simple_adapter);
    }


    @Override
    public void onPause() {
        super.onPause();
    }
}
