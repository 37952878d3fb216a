/*
 * Shows the title and description entries of one category picked on the Fragment_Nakshetra_Rashi
 * list. It reads the tapped position from its arguments and takes that index into the static
 * result_rashi_nakshetra list. It copies each Datum into a SimpleModel row and binds the rows
 * through Title_Desc_Adapter. It makes no request of its own, so it depends on the list screen
 * having loaded the static list; when that list is empty it shows the no-internet dialog instead.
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

public class Fragment_Nakshetra_dtl extends Fragment {
    LinearLayoutManager linearLayoutManager;
    /**
     * Rows built by createList on each onCreateView. The field survives while the fragment sits on
     * the back stack.
     */
    public List<SimpleModel> resultCur_Rows = new ArrayList<>();

    ProgressDialog mProgressDlg;
    ConnectonDetector connectonDetector;
    RecyclerView recyclerView;
    String position;

    Title_Desc_Adapter simple_adapter;
    FragmentTransaction fragmentTransaction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_view_native_ad, container, false);
        AdView adView = view.findViewById(R.id.ad_view);
        connectonDetector = new ConnectonDetector(getActivity());
        if (connectonDetector.isConnectedToInternet())
            adView.loadAd(new AdRequest.Builder().build());
        else
            adView.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.NewsList);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off, so the list does not pass its scroll to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new GridSpacingItemDecorator(1, 5, true));
        connectonDetector = new ConnectonDetector(getActivity());

        Bundle bundle = this.getArguments();
        // Arguments holding a "position" string must be set before the fragment is shown, as the
        // list screen does. Without them getArguments returns null and this line throws.
        position = bundle.getString("position");
        createList(position);

        return view;
    }


    private void createList(String position) {
        // Clearing first stops the rows from doubling when the same instance rebuilds its view,
        // for example on return from the back stack.
        resultCur_Rows.clear();
        if (Fragment_Nakshetra_Rashi.result_rashi_nakshetra.size() > 0) {
            // The string is parsed back to an index, so "2" reads the third category. get throws
            // if the index is at or past the size of the static list.
            List<Datum> data = Fragment_Nakshetra_Rashi.result_rashi_nakshetra.get(Integer.parseInt(position)).getData();
            for (int i = 0; i < data.size(); i++) {
                SimpleModel simpleModel = new SimpleModel();
                simpleModel.title = data.get(i).getTitle();
                simpleModel.description = data.get(i).getDesc();
                resultCur_Rows.add(simpleModel);
            }
            fillTable();
        } else
            Default_DIalog.showDefaultDialog(getActivity(), R.string.no_internet,
                    "\u0924\u092a\u093e\u0908\u0932\u0947 \u092e\u094b\u092c\u093e\u0908\u0932\u092e\u093e \u0908\u0928\u094d\u091f\u0930\u0928\u0947\u091f \u0938\u0947\u0935\u093e \u0909\u092a\u0932\u092c\u094d\u0927 \u091b\u0948\u0928 \u0964 \u0915\u0943\u092a\u092f\u093e \u0908\u0928\u094d\u091f\u0930\u0928\u0947\u091f \u0938\u0941\u091a\u093e\u0930\u0941 \u0917\u0930\u094d\u0928\u0941\u0939\u094b\u0932\u093e !");
    }


    public void fillTable() {
        // A new adapter wraps the freshly built rows each time the view is created.
        simple_adapter = new Title_Desc_Adapter(resultCur_Rows);
        recyclerView.setAdapter(simple_adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
