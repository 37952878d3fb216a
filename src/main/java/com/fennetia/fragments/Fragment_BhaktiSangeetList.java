/*
 * Lists the audio entries stored under category 17, reading Database_FenneTia's JSON copy first
 * and starting playback of a row as soon as it is tapped. onCreateView chooses between createList
 * and an offline parse of the cache. createList calls the Retrofit service only while the static
 * list is empty, and fillTable binds a new adapter after each load. A successful response is
 * written back to the database before it is shown, so the next offline start can parse it. The
 * static list is separate from Fragment_BhaktiRadio's, and the details screen receives only a row
 * position.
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
import com.fennetia.adapter.BhaktiSangeetAdapter;
import com.fennetia.database.Database_FenneTia;
import com.fennetia.dialog.Default_DIalog;
import com.fennetia.model.bhakti_sangeet.Audio;
import com.fennetia.model.bhakti_sangeet.BhaktiSangeetModel;
import com.fennetia.notification.NotificationPanel;
import com.fennetia.radio.RadioPlayer;
import com.fennetia.retrofit.DataClient;
import com.fennetia.retrofit.Data_Interface;
import com.fennetia.utils.AppConstant;
import com.fennetia.utils.CheckValues;
import com.fennetia.utils.ConnectonDetector;
import com.fennetia.utils.GridSpacingItemDecorator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Same flow as Fragment_BhaktiRadio, but for category 17. It fetches with getBhaktiSangeet, and a
 * tap opens Fragment_BhaktiSangeet_Details.
 */
public class Fragment_BhaktiSangeetList extends Fragment {


    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    BhaktiSangeetAdapter simple_adapter;
    Database_FenneTia database_fenneTia;
    ConnectonDetector connectonDetector;
    ProgressDialog mProgressDlg;

    /**
     * Static and separate from Fragment_BhaktiRadio's list of the same name; it keeps its entries
     * across instances of this fragment, so a reopened list skips the request.
     */
    public static List<Audio> resultCurBhaktiSangeet =new ArrayList<>();
    /**
     * Key of this category's cached row, parsed to an int for both the read in onCreateView and
     * the write after a successful response.
     */
    String catId="17";

    FragmentTransaction fragmentTransaction;
    public Fragment_BhaktiSangeetList() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_view_no_swipe, container, false);

        recyclerView = view.findViewById(R.id.NewsList);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        int spanCount = 1;
        int spacing = 5;
        boolean includeEdge = true;
        // One span with spacing 5, edges included, to match the single vertical column.
        recyclerView.addItemDecoration(new GridSpacingItemDecorator(spanCount, spacing, includeEdge));

        connectonDetector=new ConnectonDetector(getActivity());
        AdView mAdView=view.findViewById(R.id.ad_view);
        // The ad loads only when a connection is detected; otherwise the view is set to GONE and
        // leaves no empty space.
        if (connectonDetector.isConnectedToInternet()){
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }else {
            mAdView.setVisibility(View.GONE);
        }

        // The database is open only around this single read; the response callback opens it again
        // for its write.
        database_fenneTia=new Database_FenneTia(getActivity());
        database_fenneTia.open();
        String listBhaktiSangeetString=database_fenneTia.return_List_Misc(Integer.parseInt(catId));
        database_fenneTia.close();

        // An empty cache marked by No data yet leads to a fetch when online, or to the no-internet
        // dialog with an empty list when offline.
        if (listBhaktiSangeetString.equals("No data yet")) {



            if (connectonDetector.isConnectedToInternet()) {
                createList();
            }
            else{
                Default_DIalog.showDefaultDialog(getActivity(), R.string.no_internet,
                        "तपाईले मोबाईलमा ईन्टरनेट सेवा उपलब्ध छैन । कृपया ईन्टरनेट सुचारु गर्नुहोला !");
            }

        } else {

            // When online, a cache is ignored here, but createList still skips the
            // request if the static list already holds entries.
            if (connectonDetector.isConnectedToInternet()) {

                createList();
            } else {
                // Offline with a cache: the stored JSON is parsed into a typed list of Audio
                // through the TypeToken and bound at once, without a request.
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<Audio>>(){}.getType();
                resultCurBhaktiSangeet = gson.fromJson(listBhaktiSangeetString, listType);
                fillTable();

            }

        }
        // Only a completed single tap makes the detector return true, so drags and flings are left
        // to the RecyclerView.
        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

        });

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {


                // A touch outside any row finds no child and is not intercepted.
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    // The row's adapter position indexes this fragment's static list and is the
                    // only data handed to the details screen.
                    int currentPosition = recyclerView.getChildPosition(childView);

                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    Fragment fragment = new Fragment_BhaktiSangeet_Details();
                    Bundle args = new Bundle();
                    args.putInt("position", currentPosition);
                    fragment.setArguments(args);
                    // The details screen replaces this list inside R.id.container, and the back
                    // stack entry named home lets Back return here.
                    fm.beginTransaction().addToBackStack("home").replace(R.id.container, fragment).commit();
                    NotificationPanel np = new NotificationPanel(getActivity(), resultCurBhaktiSangeet.get(currentPosition).getTitle());


                    // Any current stream is stopped before the tapped entry's audio starts, and
                    // the global flag is set to true for the screens that read it.
                    RadioPlayer.stopPlaying();
                    RadioPlayer.startPlaying(getActivity(), resultCurBhaktiSangeet.get(currentPosition).getAudio());
                    CheckValues.isRadioOn=true;
                    // Consuming the tap here keeps the RecyclerView from handling it as well.
                    return true;
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {


            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }
        });

        return view;
    }
    /********************************************************************************************************************************************
     *
     *     Private method to populate list
     *
     * ******************************************************************************************************************************************/

    private void createList(){

        // A non-empty static list is rebound without any request; only an empty one triggers the
        // fetch and the dialog that blocks the screen until a callback dismisses it.
        if (resultCurBhaktiSangeet.size()<=0) {
            resultCurBhaktiSangeet.clear();

            mProgressDlg = new ProgressDialog(getActivity());
            mProgressDlg.setMessage("Please wait ...");
            mProgressDlg.setIndeterminate(false);
            mProgressDlg.setCancelable(false);
            mProgressDlg.show();
            Data_Interface data_interface = DataClient.getClient().create(Data_Interface.class);
            // Same flow as the category 2 list, but this screen's request comes from
            // getBhaktiSangeet.
            Call<BhaktiSangeetModel> data_call = data_interface.getBhaktiSangeet();
            data_call.enqueue(new Callback<BhaktiSangeetModel>() {
                @Override
                public void onResponse(Call<BhaktiSangeetModel> call, Response<BhaktiSangeetModel> response) {


                    // The dialog is dismissed before anything else, so it closes on every outcome,
                    // including an empty body.
                    if (mProgressDlg.isShowing()) {
                        mProgressDlg.dismiss();
                    }
                    // Error responses carry no body: handled as a failure
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // The audio list is turned back into JSON and saved under this category,
                    // replacing the previous copy, before the screen is updated.
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body().getAudio());
                    database_fenneTia.open();
                    database_fenneTia.updateMiscData(json, Integer.parseInt(catId));
                    database_fenneTia.close();
                    // The static field takes the response's own list, which the adapter built by
                    // fillTable then shows.
                    resultCurBhaktiSangeet = response.body().getAudio();
                    fillTable();


                }

                @Override
                public void onFailure(Call<BhaktiSangeetModel> call, Throwable t) {
                    if (mProgressDlg.isShowing()) {
                        mProgressDlg.dismiss();
                    }
                    // The cached list, as shown offline, or a dialog when there is none
                    List<Audio> cached = Fragment_ListScreen.cached(Fragment_BhaktiSangeetList.this, Integer.parseInt(catId),
                            new TypeToken<ArrayList<Audio>>(){}.getType(), AppConstant.ERROR_STRING);
                    // When no cached list comes back, nothing is rebound and the static list stays
                    // empty for the next attempt.
                    if (cached != null) {
                        resultCurBhaktiSangeet = cached;
                        fillTable();
                    }
                }
            });

        }
        else {
            fillTable();
        }
    }

    @Override
    public void onDestroyView() {
        // A fetch still running leaves no dialog on the window this view goes with.
        if (mProgressDlg != null) mProgressDlg.dismiss();
        super.onDestroyView();
    }

    /********************************************************************************************************************************************
     *
     *     Here we create new Adapter for the list
     *
     * ******************************************************************************************************************************************/

    public void fillTable(){

        // Creates a new adapter over the current static list each time and swaps it in for the
        // previous one.
        simple_adapter = new BhaktiSangeetAdapter( resultCurBhaktiSangeet);
        recyclerView.setAdapter(simple_adapter);


    }


}
