/*
 * Shows a list of categories for category id 8. The data comes from a network call, from a JSON
 * copy cached in the local database, or from a static list kept across fragment instances.
 * onCreateView reads the cache first. When online it calls createList, which fetches only while
 * the static list is empty. When offline it parses the cached JSON into the static list, or shows
 * a dialog if nothing is cached. A successful fetch is written back to the database as JSON and
 * then shown by fillTable. Tapping a row opens Fragment_Navagraha_dtl with the row index, which
 * reads the same static list.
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Fragment_NavaGraha extends Fragment {

    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    GrahanList_Adapter simple_adapter;
    public List<SimpleModel> resultCur_Rows = new ArrayList<>();
    FragmentTransaction fragmentTransaction;
    String position;
    ConnectonDetector connectonDetector;
    /**
     * Created only when createList starts a fetch, so it can still be null when onDestroyView
     * runs.
     */
    ProgressDialog mProgressDlg;
    /**
     * Shared with Fragment_Navagraha_dtl, which indexes it by the tapped row. It outlives this
     * fragment, so once it is filled, createList reuses it and skips the network.
     */
    public static List<Category> resultcur_navagraha = new ArrayList<>();

    Database_FenneTia database_fenneTia;

    /**
     * Key of this screen's row in the local database; it is parsed to an int at each use.
     */
    String catId="8";

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recycler_view_no_swipe, container, false);

        recyclerView = rootView.findViewById(R.id.NewsList);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        int spanCount = 1;
        int spacing = 5;
        boolean includeEdge = true;
        recyclerView.addItemDecoration(new GridSpacingItemDecorator(spanCount, spacing, includeEdge));

        connectonDetector = new ConnectonDetector(getActivity());

        AdView mAdView = rootView.findViewById(R.id.ad_view);
        // The ad is requested only when online; offline the ad view is set to GONE so it takes no
        // space.
        if(connectonDetector.isConnectedToInternet()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }else
        {
            mAdView.setVisibility(View.GONE);
        }
        // The database is opened just for this read and closed right after; the fetch callback
        // reopens it the same way for its write.
        database_fenneTia = new Database_FenneTia(getActivity());
        database_fenneTia.open();
        String result_ = database_fenneTia.return_List_Misc(Integer.parseInt(catId));
        database_fenneTia.close();


        // "No data yet" means nothing is cached locally for this category
        if(result_.equals("No data yet")) {


            if (connectonDetector.isConnectedToInternet()) {
                createList();
            }else
            {
                Default_DIalog.showDefaultDialog(getActivity(), R.string.no_internet, "तपाईले मोबाईलमा इन्टरनेट सेवा उपलब्ध छैन । कृपया इन्टरनेट सुचारु गर्नुहोला !");
            }
        }else
        {
            // Online, createList is preferred over the cache, but it still skips the network when
            // the static list already holds entries from an earlier visit.
            if (connectonDetector.isConnectedToInternet()) {
                createList();
            }else
            {
                Gson gson = new Gson();
                // Replaces the static list with the parsed cache, so the detail fragment can index
                // it offline too.
                resultcur_navagraha = gson.fromJson(result_, new TypeToken<ArrayList<Category>>(){}.getType());
                fillTable();
            }

        }

            // onSingleTapUp returning true makes onTouchEvent report only a completed tap, so
            // scrolls and drags pass through to the list.
            final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

            });

            recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                    View childView = rv.findChildViewUnder(e.getX(), e.getY());

                    // Both a row under the touch point and a tap are required; a touch in the
                    // spacing between rows finds no child.
                    if (childView != null && mGestureDetector.onTouchEvent(e)) {

                        // The detail fragment uses this position as an index into
                        // resultcur_navagraha, the list that fillTable gives the adapter.
                        int currentPosition = rv.getChildPosition(childView);

                        FragmentManager fragmentManager_s = getActivity().getSupportFragmentManager();
                        Fragment fragment = new Fragment_Navagraha_dtl();

                        Bundle b = new Bundle();
                        // The index is sent as text and parsed back with Integer.parseInt; for
                        // example, the third row sends "2".
                        b.putString("position",currentPosition+"");
                        fragment.setArguments(b);

                        // The back stack entry lets Back return to this list, whose view is
                        // rebuilt from the static list.
                        fragmentManager_s.beginTransaction().addToBackStack("home").replace(R.id.container, fragment).commit();

                        // Returning true takes over the gesture, so its later events go to
                        // onTouchEvent below, which ignores them.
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

        return rootView;

    }

    /**
     * The non-cancelable progress dialog blocks the screen until onResponse or onFailure dismisses
     * it.
     */
    private void createList() {
          

        if ( resultcur_navagraha.size()<=0){
            resultcur_navagraha.clear();
            mProgressDlg = new ProgressDialog(getActivity());
            mProgressDlg.setMessage("Please wait ...");
            mProgressDlg.setIndeterminate(false);
            mProgressDlg.setCancelable(false);
            mProgressDlg.show();



            // The categories arrive wrapped in a RashiSovabModel.
            Data_Interface request = DataClient.getClient().create(Data_Interface.class);
            Call<RashiSovabModel> callbackCall = request.getNavaGrahaData();

            callbackCall.enqueue(new Callback<RashiSovabModel>() {

                @Override
                public void onResponse(Call<RashiSovabModel> call, Response<RashiSovabModel> response) {

                    // The dialog is dismissed before the body check, so the failure path also
                    // starts with no dialog showing.
                    if (mProgressDlg.isShowing()) {
                        mProgressDlg.dismiss();
                    }
                    // Error responses carry no body: handled as a failure
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    Gson gson = new Gson();
                    // Stored in the same JSON form that onCreateView parses when offline.
                    String response_api_ = gson.toJson(response.body().getCategories());
                    database_fenneTia.open();
                    database_fenneTia.updateMiscData(response_api_, Integer.parseInt(catId));
                    database_fenneTia.close();


                    // The static field now points to the new list object, which the detail
                    // fragment reads from then on.
                    resultcur_navagraha = response.body().getCategories();
                    fillTable();
                }

                @Override
                public void onFailure(Call<RashiSovabModel> call, Throwable t) {
                    if (mProgressDlg.isShowing()) {
                        mProgressDlg.dismiss();
                    }
                    // The cached list, as shown offline, or a dialog when there is none
                    List<Category> cached = Fragment_ListScreen.cached(Fragment_NavaGraha.this, Integer.parseInt(catId),
                            Fragment_ListScreen.CATEGORIES, AppConstant.ERROR_STRING);
                    // With no cached list, nothing is shown here and the static list stays empty.
                    if (cached != null) {
                        resultcur_navagraha = cached;
                        fillTable();
                    }
                }
            });
        }else
        {
            fillTable();
        }
    }


    @Override
    public void onDestroyView() {
        // A fetch still running leaves no dialog on the window this view goes with.
        if (mProgressDlg != null) mProgressDlg.dismiss();
        super.onDestroyView();
    }

    /**
     * Builds a new adapter over the current static list on every call; recyclerView must already
     * be set up by onCreateView.
     */
    public void fillTable() {

        simple_adapter = new GrahanList_Adapter(resultcur_navagraha);
        recyclerView.setAdapter(simple_adapter);


    }
}
