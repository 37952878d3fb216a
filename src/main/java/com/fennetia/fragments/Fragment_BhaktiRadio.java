/*
 * Shows a vertical list of audio entries for category 2 and starts playback when a row is tapped.
 * The list comes from the Retrofit service or from the JSON copy kept in Database_FenneTia.
 * onCreateView reads the cached string first: when online it always goes through createList, and
 * when offline it either parses the cache or shows a dialog if there is none. createList fetches
 * only while the static resultCurBhaktiSangeet is empty, writes each successful response back to
 * the database, and then calls fillTable to bind a new adapter. Fragment_BhaktiRadioDetails
 * indexes that same static list by the position passed in its arguments, so the list must be
 * filled before a row can be opened.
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

public class Fragment_BhaktiRadio extends Fragment {


    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    BhaktiSangeetAdapter simple_adapter;
    Database_FenneTia database_fenneTia;
    ConnectonDetector connectonDetector;
    ProgressDialog mProgressDlg;

    /**
     * Static, so it outlives each instance of this fragment and is read directly by
     * Fragment_BhaktiRadioDetails. Once it holds entries, createList reuses it instead of fetching
     * again. Each fetch, fallback or cache parse replaces the whole reference rather than adding
     * to it.
     */
    public static List<Audio> resultCurBhaktiSangeet =new ArrayList<>();
    /**
     * Category key for this list, parsed to an int for every database read and write; the same
     * calls with a different key serve the other category list.
     */
    String catId="2";

    FragmentTransaction fragmentTransaction;
    public Fragment_BhaktiRadio() {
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
        // A span count of 1 matches the single column of the vertical LinearLayoutManager; spacing
        // is 5 and the outer edges are included.
        recyclerView.addItemDecoration(new GridSpacingItemDecorator(spanCount, spacing, includeEdge));

        connectonDetector=new ConnectonDetector(getActivity());
        AdView mAdView=view.findViewById(R.id.ad_view);
        // The banner is requested only when a connection is detected; offline the ad view is set
        // to GONE so it takes no space in the layout.
        if (connectonDetector.isConnectedToInternet()){
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }else {
            mAdView.setVisibility(View.GONE);
        }

        // The database is opened just for this one read and closed straight after; the callbacks
        // in createList reopen it for their write.
        database_fenneTia=new Database_FenneTia(getActivity());
        database_fenneTia.open();
        String listBhaktiSangeetString=database_fenneTia.return_List_Misc(Integer.parseInt(catId));
        database_fenneTia.close();

        // A result equal to No data yet is treated as having nothing cached: fetch when online,
        // otherwise show the no-internet dialog and leave the list empty.
        if (listBhaktiSangeetString.equals("No data yet")) {



            if (connectonDetector.isConnectedToInternet()) {
                createList();
            }
            else{
                Default_DIalog.showDefaultDialog(getActivity(), R.string.no_internet,
                        "तपाईले मोबाईलमा ईन्टरनेट सेवा उपलब्ध छैन । कृपया ईन्टरनेट सुचारु गर्नुहोला !");
            }

        } else {

            // With a cache present, being online still goes through createList, which reuses a
            // non-empty static list or fetches; the stored JSON is parsed only when offline.
            if (connectonDetector.isConnectedToInternet()) {

                createList();
            } else {
                Gson gson = new Gson();
                // The TypeToken keeps the element type ArrayList<Audio> for Gson; a plain List
                // class would make Gson build untyped maps instead of Audio objects.
                Type listType = new TypeToken<ArrayList<Audio>>(){}.getType();
                resultCurBhaktiSangeet = gson.fromJson(listBhaktiSangeetString, listType);
                fillTable();

            }

        }
        // Because onSingleTapUp returns true, mGestureDetector.onTouchEvent reports true only for
        // the up event of a tap, so scrolls pass through to the list.
        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

        });

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {


                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    // getChildPosition gives the adapter position of the row under the finger; it
                    // indexes resultCurBhaktiSangeet and becomes the details screen's position
                    // argument.
                    int currentPosition = recyclerView.getChildPosition(childView);

                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    Fragment fragment = new Fragment_BhaktiRadioDetails();
                    Bundle args = new Bundle();
                    args.putInt("position", currentPosition);
                    fragment.setArguments(args);
                    // Replaces whatever is in R.id.container and records the change on the back
                    // stack under the name home, so Back returns to this list.
                    fm.beginTransaction().addToBackStack("home").replace(R.id.container, fragment).commit();

                    NotificationPanel np = new NotificationPanel(getActivity(), resultCurBhaktiSangeet.get(currentPosition).getTitle());


                    // The player is stopped before the tapped entry's audio is started. isRadioOn
                    // is set afterwards, so the details screen opens showing its stop icon.
                    RadioPlayer.stopPlaying();
                    RadioPlayer.startPlaying(getActivity(), resultCurBhaktiSangeet.get(currentPosition).getAudio());
                    CheckValues.isRadioOn=true;
                    // Returning true intercepts this tap so the RecyclerView does not handle it
                    // itself; every other event returns false and scrolls as usual.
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

        // Fetches only while the shared list is empty; otherwise it just rebinds what the static
        // field already holds. The progress dialog cannot be cancelled, so it stays until a
        // callback or onDestroyView dismisses it.
        if (resultCurBhaktiSangeet.size()<=0) {
            resultCurBhaktiSangeet.clear();

            mProgressDlg = new ProgressDialog(getActivity());
            mProgressDlg.setMessage("Please wait ...");
            mProgressDlg.setIndeterminate(false);
            mProgressDlg.setCancelable(false);
            mProgressDlg.show();
            // enqueue runs the request asynchronously, so this method returns at once and the list
            // is bound later in onResponse or onFailure.
            Data_Interface data_interface = DataClient.getClient().create(Data_Interface.class);
            Call<BhaktiSangeetModel> data_call = data_interface.getBhaktiRadio();
            data_call.enqueue(new Callback<BhaktiSangeetModel>() {
                @Override
                public void onResponse(Call<BhaktiSangeetModel> call, Response<BhaktiSangeetModel> response) {


                    if (mProgressDlg.isShowing()) {
                        mProgressDlg.dismiss();
                    }
                    // Error responses carry no body: handled as a failure
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    Gson gson = new Gson();
                    // Only the audio list is serialised, in the same ArrayList<Audio> form that
                    // onCreateView parses back offline, and it overwrites this category's cached
                    // row.
                    String json = gson.toJson(response.body().getAudio());
                    database_fenneTia.open();
                    database_fenneTia.updateMiscData(json, Integer.parseInt(catId));
                    database_fenneTia.close();
                    // The static field now points at the response's list, so a row opened after
                    // this reads the fresh entries.
                    resultCurBhaktiSangeet = response.body().getAudio();
                    fillTable();


                }

                @Override
                public void onFailure(Call<BhaktiSangeetModel> call, Throwable t) {
                    if (mProgressDlg.isShowing()) {
                        mProgressDlg.dismiss();
                    }
                    // The cached list, as shown offline, or a dialog when there is none
                    List<Audio> cached = Fragment_ListScreen.cached(Fragment_BhaktiRadio.this, Integer.parseInt(catId),
                            new TypeToken<ArrayList<Audio>>(){}.getType(), AppConstant.ERROR_STRING);
                    // On null nothing is bound and the shared list stays empty, so the next
                    // createList call sends the request again.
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

        // Builds a fresh adapter over the current static list on every call and replaces whatever
        // adapter the view had before.
        simple_adapter = new BhaktiSangeetAdapter( resultCurBhaktiSangeet);
        recyclerView.setAdapter(simple_adapter);


    }


}
