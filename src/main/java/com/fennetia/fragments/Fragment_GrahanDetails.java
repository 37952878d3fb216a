/*
 * Shows the entries of one category from Fragment_Grahan.resultList_Grahan, picked by the
 * "position" string that Fragment_Grahan passes when a row is tapped. createList copies each
 * Datum's title and description into SimpleModel rows, and fillTable binds those rows to a
 * Title_Desc_Adapter. The screen depends on the list screen having already filled the static list;
 * when that list is empty, a no-internet dialog is shown instead. Each view creation also requests
 * an interstitial, and requests a banner only when a connection is reported.
 */
package com.fennetia.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.fennetia.R;
import com.fennetia.adapter.Title_Desc_Adapter;
import com.fennetia.dialog.Default_DIalog;
import com.fennetia.model.SimpleModel;
import com.fennetia.model_rashi_swabhav.Datum;
import com.fennetia.utils.ConnectonDetector;
import com.fennetia.utils.GridSpacingItemDecorator;

import java.util.ArrayList;
import java.util.List;

public class Fragment_GrahanDetails extends Fragment {

    FragmentTransaction fragmentTransaction;
    ConnectonDetector connectonDetector;

    ProgressDialog mProgressDlg;
    /**
     * Rows handed to the adapter, rebuilt by createList from the shared category list.
     */
    public List<SimpleModel> resultCur_Rows = new ArrayList<>();


    RecyclerView recyclerView;
    Title_Desc_Adapter simple_adapter;

    LinearLayoutManager linearLayoutManager;

    InterstitialAd mInterstitialAd;

    /**
     * Row index as a string, exactly as Fragment_Grahan put it into the arguments; parsed to an
     * int in createList.
     */
    String position;


    public Fragment_GrahanDetails() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.recycler_view_native_ad, container, false);



        AdRequest interAdRequest = new AdRequest.Builder().build();


        // The interstitial is shown as soon as it loads, if the screen is still there. A failure is
        // logged with its message, and the screen continues without it.
        InterstitialAd.load(getActivity(), getString(R.string.interstitialAd_id), interAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        if (isAdded()) {
                            mInterstitialAd.show(getActivity());
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.e("onAdFailedToLoad", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });


        recyclerView = v.findViewById(R.id.NewsList);

        linearLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addItemDecoration(
                new GridSpacingItemDecorator(1, 5, true));

        recyclerView.setNestedScrollingEnabled(false);


        connectonDetector = new ConnectonDetector(getActivity());
        AdView mAdView = v.findViewById(R.id.ad_view);

        // Offline, the banner is hidden with GONE instead of being requested.
        if (connectonDetector.isConnectedToInternet()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        Bundle bundle = getArguments();
        position = bundle.getString("position");

        createList(position);

        return v;
    }

    private void createList(String pos) {
        // resultCur_Rows is a field that survives view recreation. Clearing it first keeps a
        // second onCreateView from duplicating every row.
        resultCur_Rows.clear();
        // An empty source list is taken as not loaded (as after the app was restarted on this
        // screen), so the no-internet dialog is shown instead.
        if (Fragment_Grahan.resultList_Grahan.size() > 0) {
            // pos must parse to an index within the static list. For example, "2" takes the
            // getData() list of the third category.
            List<Datum> mData = Fragment_Grahan.resultList_Grahan.get(Integer.parseInt(pos)).getData();
            // Each Datum becomes one row, in list order, keeping only its title and its
            // description.
            for (int i = 0; i < mData.size(); i++) {
                SimpleModel simpleModel = new SimpleModel();
                simpleModel.title = mData.get(i).getTitle();
                simpleModel.description = mData.get(i).getDesc();

                resultCur_Rows.add(simpleModel);

            }

            fillTable();
        } else {
            Default_DIalog.showDefaultDialog(getActivity(), R.string.no_internet, "तपाईले मोबाईलमा ईन्टरनेट सेवा उपलब्ध छैन । कृपया ईन्टरनेट सुचारु गर्नुहोला !");
        }
    }


    public void fillTable() {
        // A new adapter over resultCur_Rows is created on every call, so the RecyclerView always
        // shows the rows just built.
        simple_adapter = new Title_Desc_Adapter(resultCur_Rows);
        recyclerView.setAdapter(simple_adapter);
    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
