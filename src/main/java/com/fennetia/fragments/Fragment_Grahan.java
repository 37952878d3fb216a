/*
 * Lists the categories returned by the getGrahan call of Data_Interface and opens
 * Fragment_GrahanDetails for a tapped row. The list can come from three places: the static
 * resultList_Grahan already in memory, a fresh network fetch whose JSON is then stored in
 * Database_FenneTia under catId, or, when offline, that stored JSON parsed back with Gson.
 * onCreateView chooses between createList, the stored copy and a no-internet dialog. createList
 * then chooses between the in-memory list and the network. fillTable is the single step that binds
 * whatever resultList_Grahan holds to the RecyclerView, and the details screen later reads that
 * same static list by row index.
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
import com.fennetia.adapter.GrahanList_Adapter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Fragment_Grahan extends Fragment {

    FragmentTransaction fragmentTransaction;
    ConnectonDetector connectonDetector;
    Database_FenneTia database_fenneTia;
    ProgressDialog mProgressDlg;
    public List<SimpleModel> resultCur_Rows = new ArrayList<>();

    /**
     * This list is static so Fragment_GrahanDetails can read the chosen category by index. It also
     * outlives this fragment, which is why createList skips the network once it holds
     * data.
     */
    public static List<Category> resultList_Grahan = new ArrayList<>();


    /**
     * Key of this screen's row in Database_FenneTia. It is parsed to an int both for the read
     * (return_List_Misc) and for the write (updateMiscData).
     */
    String catId = "12";

    RecyclerView recyclerView;
    GrahanList_Adapter simple_adapter;

    LinearLayoutManager linearLayoutManager;


    String position;


    public Fragment_Grahan() {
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

        if (connectonDetector.isConnectedToInternet()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }



        Bundle bundle = getArguments();
        position = bundle.getString("position");
        database_fenneTia = new Database_FenneTia(getActivity());
        database_fenneTia.open();
        // The database is opened only for this read and closed straight after; the fetch callback
        // opens it again for its write.
        String catJson = database_fenneTia.return_List_Misc(Integer.parseInt(catId));
        database_fenneTia.close();
        // The text "No data yet" is treated as nothing stored. Online, that leads to the network;
        // offline, only a dialog can be shown.
        if (catJson.equals("No data yet")) {
            if (connectonDetector.isConnectedToInternet()) {
                createList();
            } else {
                Default_DIalog.showDefaultDialog(getActivity(), R.string.no_internet,
                        "तपाईले मोबाईलमा ईन्टरनेट सेवा उपलब्ध छैन । कृपया ईन्टरनेट सुचारु गर्नुहोला !");
            }
        } else {

            // Even with stored JSON, an online device goes through createList, which reuses a
            // non-empty in-memory list or fetches. The stored copy is parsed only when offline.
            if (connectonDetector.isConnectedToInternet()) {
                createList();
            } else {
                Gson gson = new Gson();
                // The TypeToken keeps the generic element type, so Gson builds Category objects
                // rather than untyped maps.
                Type type = new TypeToken<ArrayList<Category>>() {
                }.getType();
                resultList_Grahan = gson.fromJson(catJson, type);
                fillTable();
            }
        }

        // onSingleTapUp returns true only for a completed tap. Drags and flings therefore fall
        // through to normal scrolling instead of opening details.
        final GestureDetector mGestureDetector = new GestureDetector(getActivity(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }
                });


        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mGestureDetector.onTouchEvent(e)) {

                    // Position of the tapped child, sent as a string because
                    // Fragment_GrahanDetails reads it with getString and parses it. For example,
                    // the third row sends "2".
                    int position = rv.getChildPosition(child);

                    FragmentManager fm = getActivity().getSupportFragmentManager();

                    Fragment f = new Fragment_GrahanDetails();

                    Bundle args = new Bundle();
                    args.putString("position", position + "");
                    f.setArguments(args);
                    // addToBackStack lets Back return to this list, while replace puts the details
                    // screen into R.id.container.
                    fm.beginTransaction()
                            .addToBackStack("home")
                            .replace(R.id.container,
                                    f)
                            .commit();

                    return true;

                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {


            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        return v;
    }

    private void createList() {

        // The network is used only when the static list is empty. Otherwise the list left from an
        // earlier visit is bound directly with no request.
        if (resultList_Grahan.size() <= 0) {
            resultList_Grahan.clear();
            mProgressDlg = new ProgressDialog(getActivity());
            mProgressDlg.setMessage("Please wait ...");
            mProgressDlg.setIndeterminate(false);
            // The dialog cannot be cancelled, so it blocks input until onResponse or onFailure
            // dismisses it.
            mProgressDlg.setCancelable(false);
            mProgressDlg.show();
            Data_Interface service = DataClient.getClient().create(Data_Interface.class);
            Call<RashiSovabModel> call = service.getGrahan();
            call.enqueue(new Callback<RashiSovabModel>() {
                @Override
                public void onResponse(Call<RashiSovabModel> call, Response<RashiSovabModel> response) {

                    if (mProgressDlg.isShowing()) {
                        mProgressDlg.dismiss();
                    }
                    // Error responses carry no body: handled as a failure
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    Gson gson = new Gson();
                    // The categories are serialized back to JSON and stored under catId before
                    // binding, so the offline branch in onCreateView can rebuild the same list.
                    String json = gson.toJson(response.body().getCategories());

                    database_fenneTia.open();
                    database_fenneTia.updateMiscData(json, Integer.parseInt(catId));
                    database_fenneTia.close();

                    // This replaces the static list that Fragment_GrahanDetails indexes into, so
                    // later taps read this response.
                    resultList_Grahan = response.body().getCategories();
                    fillTable();

                }

                @Override
                public void onFailure(Call<RashiSovabModel> call, Throwable t) {
                    // On failure the cache is left untouched.
                    if (mProgressDlg.isShowing()) {
                        mProgressDlg.dismiss();
                    }
                    // The cached list, as shown offline, or a dialog when there is none
                    List<Category> cached = Fragment_ListScreen.cached(Fragment_Grahan.this, Integer.parseInt(catId),
                            Fragment_ListScreen.CATEGORIES, AppConstant.ERROR_STRING);
                    if (cached != null) {
                        resultList_Grahan = cached;
                        fillTable();
                    }
                }
            });

        } else {

            fillTable();
        }
    }

    @Override
    public void onDestroyView() {
        // A fetch still running leaves no dialog on the window this view goes with.
        if (mProgressDlg != null) mProgressDlg.dismiss();
        super.onDestroyView();
    }

    public void fillTable() {
        // Each call builds a new adapter over the current static list and sets it, rebinding every
        // row.
        simple_adapter = new GrahanList_Adapter(resultList_Grahan);
        recyclerView.setAdapter(simple_adapter);


    }


}
