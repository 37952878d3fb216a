/*
 * Shows title and description rows for one entry of Fragment_Saadesathhi.resultcur_mangalik,
 * chosen by the "position" string argument. onCreateView sets up a vertical list, loads the banner
 * only when online, reads the argument and calls createList. createList copies each Datum's title
 * and desc into SimpleModel rows and binds them through fillTable. If the shared list is empty, a
 * no-internet dialog is shown instead of the rows.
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

public class Fragment_MangalikDtl extends Fragment {
    RecyclerView recyclerView;
    FragmentTransaction fragmentTransaction;
    LinearLayoutManager linearLayoutManager;
    public List<SimpleModel> resultCur_Rows = new ArrayList<>();
    Title_Desc_Adapter simple_adapter;
    ConnectonDetector connectonDetector;
    ProgressDialog mProgressDlg;
    String position;

    public Fragment_MangalikDtl() {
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
        View rootView = inflater.inflate(R.layout.recycler_view_native_ad, container, false);
        recyclerView = rootView.findViewById(R.id.NewsList);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Turns off nested scrolling for this list.
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.addItemDecoration(new GridSpacingItemDecorator(1, 5, true));
        connectonDetector=new ConnectonDetector(getActivity());
        AdView mAdView = rootView.findViewById(R.id.ad_view);
        Boolean isInternetPresent = connectonDetector.isConnectedToInternet();
        if (isInternetPresent) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        else{
            mAdView.setVisibility(View.GONE);
        }
        // Arguments must hold "position" as a decimal string; createList parses it, so text that
        // is not a number throws NumberFormatException, and an index past the shared list's size
        // throws when that list is read.
        position=getArguments().getString("position");

        createList(position);
        return rootView;
    }

    private void createList(String p) {

        // Cleared first, so a rebuilt view does not repeat rows.
        resultCur_Rows.clear();
      // An empty shared list is taken to mean its data never loaded, so a dialog is shown instead
      // of an empty list.
      if(Fragment_Saadesathhi.resultcur_mangalik.size()>0){

          // For example, position "2" selects the third entry and copies its data rows in order.
          List<Datum> resultOfRashi=Fragment_Saadesathhi.resultcur_mangalik.get(Integer.parseInt(p)).getData();


        for(int i=0;i<resultOfRashi.size();i++){
            SimpleModel simpleModel=new SimpleModel();
            simpleModel.title=resultOfRashi.get(i).getTitle();
            simpleModel.description=resultOfRashi.get(i).getDesc();
            resultCur_Rows.add(simpleModel);
        }
            fillTable();

        }else

        {
            Default_DIalog.showDefaultDialog(getActivity(), R.string.no_internet,"तपाईले मोबाईलमा इन्टरनेट सेवा उपलब्ध छैन । कृपया इन्टरनेट सुचारु गर्नुहोला !");

        }
    }

    /**
     * Binds a new adapter over resultCur_Rows each time, so call it only after the list is fully
     * built.
     */
    public void fillTable() {
        simple_adapter = new Title_Desc_Adapter(resultCur_Rows);
        recyclerView.setAdapter(simple_adapter);

    }
    @Override
    public void onPause() {
        super.onPause();
    }



}
