/*
 * Shows the mantra categories as a vertical list and opens the subcategory screen for a tapped
 * row. onCreateView reads the stored JSON for key 10 and, depending on whether it exists and
 * whether the device is online, either calls createList, which fetches from the server only while
 * the static list is empty, or parses the stored JSON itself. A successful fetch and the offline
 * JSON path both end in fillTable, which binds the static resultList_Mantra to a new adapter. The
 * list is static so Fragment_Mantra_SubCategory can read the chosen category's entries by index
 * after this fragment is replaced.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennetia.R;
import com.fennetia.adapter.MantraListAdapter;
import com.fennetia.database.Database_FenneTia;
import com.fennetia.dialog.Default_DIalog;
import com.fennetia.model.SimpleModel;
import com.fennetia.model_rashi_swabhav.Category;
import com.fennetia.model_rashi_swabhav.RashiSovabModel;
import com.fennetia.retrofit.DataClient;
import com.fennetia.retrofit.Data_Interface;
import com.fennetia.utils.AppConstant;
import com.fennetia.utils.ConnectonDetector;
import com.fennetia.utils.GridSpacingItemDecorator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Fragment_Mantra extends Fragment {
    RecyclerView recyclerView;
    FragmentTransaction fragmentTransaction;

    ProgressDialog mProgressDlg;
    /**
     * Read by Fragment_Mantra_SubCategory through the tapped row position. Being static, it
     * outlives this fragment's instances, so a later visit reuses whatever an earlier visit
     * loaded.
     */
    public static List<Category> resultList_Mantra = new ArrayList<>();
    /**
     * Key of the database row that holds this screen's JSON; parsed to the integer 10 wherever the
     * database is read or written.
     */
    String catId = "10";
    String position;
    Database_FenneTia database_fenneTia;
    MantraListAdapter simple_adapter;
    LinearLayoutManager linearLayoutManager;
    ConnectonDetector connectonDetector;
    public List<SimpleModel> resultCur_Rows;


    public Fragment_Mantra() {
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
        // getArguments() must return a Bundle here, since b is used without a null check.
        position = b.getString("position");

        // check if data is in db
        database_fenneTia = new Database_FenneTia(getActivity());
        database_fenneTia.open();
        String catJson=database_fenneTia.return_List_Misc(Integer.parseInt(catId));
        database_fenneTia.close();
        // The database returns the text "No data yet" when nothing is stored under this key; with
        // no stored copy and no connection there is nothing to show, so only the dialog appears.
        if(catJson.equals("No data yet")){
            if(connectonDetector.isConnectedToInternet()) {
                createList();
            }else{
                Default_DIalog.showDefaultDialog(getActivity(), R.string.no_internet, "तपाईले मोबाईलमा ईन्टरनेट सेवा उपलब्ध छैन । कृपया ईन्टरनेट सुचारु गर्नुहोला !");
            }
        }else if(connectonDetector.isConnectedToInternet()){
            // Stored data exists and the device is online: createList still decides, and it
            // fetches only while the static list is empty.
            createList();
        } else{
            // Offline with stored data: the JSON written by an earlier successful fetch is parsed
            // back into the static list.
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the ArrayList<Category> element type, which
            // Gson needs to build Category objects.
            resultList_Mantra = gson.fromJson(catJson, new TypeToken<ArrayList<com.fennetia.model_rashi_swabhav.Category>>() {}.getType());
            fillTable();
        }


        // RecyclerView item click listener
        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            // Returning true makes the detector report true for a completed single tap, which is
            // the signal the item touch listener below waits for.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

        });
        // Intercepts only a tap that lands on a row; scrolls and other gestures return false and
        // reach the RecyclerView as usual.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mGestureDetector.onTouchEvent(e)) {
                    int currentPosition = recyclerView.getChildPosition(child);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    Fragment fragment = new Fragment_Mantra_SubCategory();
                    Bundle bundle = new Bundle();
                    // The adapter position travels as text: the fourth row sends "3", which the
                    // subcategory screen parses back to index 3 in resultList_Mantra.
                    bundle.putString("position", currentPosition + "");
                    fragment.setArguments(bundle);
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
     * Loads the mantra categories, fetching them from the server when not loaded yet
     */
    private void createList() {
        // The static list is empty only before the first successful load; once it is filled, later
        // calls skip the network and just rebind it.
        if (resultList_Mantra.size() <= 0) {
            //Clearing Lists
            resultList_Mantra.clear();
            // The dialog cannot be cancelled by the user, so it stays until onResponse, onFailure
            // or onDestroyView dismisses it.
            mProgressDlg = new ProgressDialog(getActivity());
            mProgressDlg.setMessage("Please wait ...");
            mProgressDlg.setIndeterminate(false);
            //setting cancelable false.
            mProgressDlg.setCancelable(false);
            mProgressDlg.show();
            Data_Interface service = DataClient.getClient().create(Data_Interface.class);
            Call<RashiSovabModel> call = service.getMantraData();
            call.enqueue(new Callback<RashiSovabModel>() {
                @Override
                public void onResponse(Call<RashiSovabModel> call, Response<RashiSovabModel> response) {
                    if (mProgressDlg.isShowing()) mProgressDlg.dismiss();
                    // Error responses carry no body: handled as a failure
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // The categories are serialized and stored under key 10 so that an offline
                    // visit can show them.
                    String output = new Gson().toJson(response.body().getCategories());
                    database_fenneTia.open();
                    database_fenneTia.updateMiscData(output,Integer.parseInt(catId));
                    database_fenneTia.close();
                    resultList_Mantra = response.body().getCategories();
                    // Each category with more than two entries gets its entry at index 2 inserted
                    // again at index 2, so [a, b, c, d] becomes [a, b, c, c, d]. The stored JSON
                    // was written before this loop and holds the lists without the extra entry.
                    for(int i=0; i<resultList_Mantra.size(); i++){

                        if(resultList_Mantra.get(i).getData().size()>2){
                            resultList_Mantra
                                    .get(i)
                                    .getData()
                                    .add(2,resultList_Mantra.get(i).getData().get(2));
                        }
                    }
                    fillTable();

                }

                @Override
                public void onFailure(Call<RashiSovabModel> call, Throwable t) {
                    if (mProgressDlg.isShowing()) mProgressDlg.dismiss();
                    // The cached list, as shown offline, or a dialog when there is none
                    List<Category> cached = Fragment_ListScreen.cached(Fragment_Mantra.this, Integer.parseInt(catId),
                            Fragment_ListScreen.CATEGORIES, AppConstant.ERROR_STRING);
                    // With no list to show, the static list stays empty, so a later createList
                    // call tries the network again.
                    if (cached != null) {
                        resultList_Mantra = cached;
                        fillTable();
                    }
                }
            });
        } else fillTable();
    }

    /**
     * mProgressDlg stays null until the first fetch starts, hence the null check.
     */
    @Override
    public void onDestroyView() {
        // A fetch still running leaves no dialog on the window this view goes with.
        if (mProgressDlg != null) mProgressDlg.dismiss();
        super.onDestroyView();
    }

    /***
     * Function to Fill data in table
     */
    public void fillTable() {
        // Builds a new adapter over the current static list on every call. recyclerView must
        // already be set, and onCreateView sets it before any path that reaches here.
        simple_adapter = new MantraListAdapter(resultList_Mantra);
        recyclerView.setAdapter(simple_adapter);
    }



}
