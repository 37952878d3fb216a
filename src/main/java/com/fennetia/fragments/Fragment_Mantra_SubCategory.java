/*
 * Lists the entry titles of one mantra category and opens the detail screen for a tapped entry.
 * The category index arrives as the "position" argument and is used to read
 * Fragment_Mantra.resultList_Mantra, so that static list must already hold the categories when
 * this fragment is created. createList copies each entry's title into resultCur_Rows and fillTable
 * shows those rows. A tap looks up the full entry again in the static list by category index and
 * row position.
 */
package com.fennetia.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fennetia.R;
import com.fennetia.adapter.RashiSambandha_Adapter;
import com.fennetia.model.SimpleModel;
import com.fennetia.model_rashi_swabhav.Category;
import com.fennetia.model_rashi_swabhav.Datum;
import com.fennetia.utils.ConnectonDetector;
import com.fennetia.utils.GridSpacingItemDecorator;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Mantra_SubCategory extends Fragment {
    RecyclerView recyclerView;
    FragmentTransaction fragmentTransaction;

    ProgressDialog mProgressDlg;
    public static List<Category> resultList_Mantra = new ArrayList<>();
    String position;
    RashiSambandha_Adapter simple_adapter;
    LinearLayoutManager linearLayoutManager;
    ConnectonDetector connectonDetector;
    /**
     * Holds one row per entry of the chosen category, in the same order as that category's data
     * list, so a tapped row position indexes straight back into it.
     */
    public List<SimpleModel> resultCur_Rows;

    public Fragment_Mantra_SubCategory() {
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
        View v = inflater.inflate(R.layout.recycler_view_no_swipe, container, false);
        recyclerView = v.findViewById(R.id.NewsList);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager( linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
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
        // A Bundle with a numeric "position" string is required: a null Bundle fails here, and a
        // non-numeric value fails in Integer.parseInt inside createList.
        position = b.getString("position");
        createList(position);



        // RecyclerView item click listener
        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // True only for a completed single tap, so the touch listener below acts on taps
                // and lets scrolling through.
                return true;
            }

        });
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mGestureDetector.onTouchEvent(e)) {
                    int currentPosition = recyclerView.getChildPosition(child);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    Fragment fragment = new FragmentMantra_Dtls();
                    Bundle bundle = new Bundle();
                    // Title and description come from the static category list rather than from
                    // resultCur_Rows, whose descriptions are empty. For example, position "3" and
                    // a tap on the second row pass entry 1 of category 3. Appending "" turns each
                    // value into a String for the Bundle.
                    bundle.putString("Mantra_Title",Fragment_Mantra.resultList_Mantra
                                                    .get(Integer.parseInt(position))
                                                    .getData().get(currentPosition).getTitle()+"");
                    bundle.putString("Mantra_Desc",Fragment_Mantra.resultList_Mantra
                            .get(Integer.parseInt(position))
                            .getData().get(currentPosition).getDesc()+"");
                    fragment.setArguments(bundle);
                    // Added to the back stack so that Back returns to this title list.
                    fragmentManager.beginTransaction().addToBackStack("home")
                            .replace(R.id.container, fragment).commit();
                    return true;
                }
                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }
        });
        return v;
    }


    /***
     * Creating the list of mantra titles for the selected category
     */
    private void createList(String position) {
        //Clearing the list
        resultCur_Rows.clear();
        // The index must lie within Fragment_Mantra.resultList_Mantra; otherwise get throws
        // IndexOutOfBoundsException, and that includes the case where the list is empty.
        int position_int= Integer.parseInt(position);
        List<Datum> result= Fragment_Mantra.resultList_Mantra.get(position_int).getData();
        for (int i = 0; i < result.size(); i++) {
            SimpleModel simpleModel = new SimpleModel();
            simpleModel.title = result.get(i).getTitle();
            // Rows show titles only; the description is read from the static list when a row is
            // tapped.
            simpleModel.description = "";
            resultCur_Rows.add(simpleModel);
        }
        fillTable();
    }

    /***
     * Function to Fill data in table
     */
    public void fillTable() {
        // A new adapter is created on each call, over resultCur_Rows, which was cleared and
        // refilled just before.
        simple_adapter = new RashiSambandha_Adapter(resultCur_Rows,getActivity());
        recyclerView.setAdapter(simple_adapter);
    }



}
