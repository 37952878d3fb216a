/*
 * Shows the title and description entries of one category, picked by the row index that
 * Fragment_NavaGraha passes as a string argument. The category is read from Fragment_NavaGraha's
 * static list, so that list must be filled before this fragment is created; when it is empty, the
 * no-internet dialog is shown instead. The entries are copied into SimpleModel rows and handed to
 * a new adapter.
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

public class Fragment_Navagraha_dtl extends Fragment {

    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    Title_Desc_Adapter simple_adapter;
    public List<SimpleModel> resultCur_Rows = new ArrayList<>();
    FragmentTransaction fragmentTransaction;
    String position;
    ConnectonDetector connectonDetector;
    ProgressDialog mProgressDlg;


    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recycler_view_native_ad, container, false);

        recyclerView = rootView.findViewById(R.id.NewsList);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        int spanCount = 1;
        int spacing = 5;
        boolean includeEdge = true;
        recyclerView.addItemDecoration(new GridSpacingItemDecorator(spanCount, spacing, includeEdge));


        
        connectonDetector = new ConnectonDetector(getActivity());

        AdView mAdView = rootView.findViewById(R.id.ad_view);
        // As in the list screen, the ad loads only when online and is hidden otherwise.
        if(connectonDetector.isConnectedToInternet()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }else
        {
            mAdView.setVisibility(View.GONE);
        }

        // Fragment_NavaGraha sets these arguments with a "position" key; a fragment created
        // without arguments gets null here.
        Bundle b = getArguments();
        position = b.getString("position");

        createList(position );

        return rootView;

    }

    private void createList(String position_) {
        
        // Clearing first keeps a repeated call from adding the same rows twice.
        resultCur_Rows.clear();
        if(Fragment_NavaGraha.resultcur_navagraha.size()>0) {

            // For example, position_ "2" selects the third Category. An index outside the static
            // list throws IndexOutOfBoundsException.
            List<Datum> datumList = Fragment_NavaGraha.resultcur_navagraha.get(Integer.parseInt(position_)).getData();
            for (int i=0;i<datumList.size();i++){
                // Each Datum becomes one row, in the same order.
                SimpleModel simpleModel = new SimpleModel();

                simpleModel.title = datumList.get(i).getTitle();
                simpleModel.description = datumList.get(i).getDesc();
                resultCur_Rows.add(simpleModel);
            }
            fillTable();

        }else
            {
                // An empty static list means the category list was never loaded, which this screen
                // treats as having no internet.
                Default_DIalog.showDefaultDialog(getActivity(), R.string.no_internet, "तपाईले मोबाईलमा इन्टरनेट सेवा उपलब्ध छैन । कृपया इन्टरनेट सुचारु गर्नुहोला !");
        }

    }


    /**
     * Builds a new adapter over resultCur_Rows, so it must run after createList has filled them.
     */
    public void fillTable() {

        simple_adapter = new Title_Desc_Adapter(resultCur_Rows);
        recyclerView.setAdapter(simple_adapter);


    }
}
