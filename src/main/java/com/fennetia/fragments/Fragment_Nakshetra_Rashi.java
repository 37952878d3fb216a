/*
 * Shows the list of categories for this screen. Each time the view is built, it loads them from
 * the server, from a copy cached in the local database under key catId, or from a static list kept
 * from a previous load. onCreateView decides between the cache and createList. createList enqueues
 * the request, and its callback writes the JSON to the cache, replaces the static list and calls
 * fillTable. Fragment_Nakshetra_dtl reads result_rashi_nakshetra directly by index, so a tap on a
 * row opens that fragment with the row position and no data of its own.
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
import com.fennetia.adapter.Simple_Adapter;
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

public class Fragment_Nakshetra_Rashi extends Fragment {
    LinearLayoutManager linearLayoutManager;
    public List<SimpleModel> resultCur_Rows = new ArrayList<>();
    /**
     * Read by Fragment_Nakshetra_dtl, which indexes it with the tapped position. It must therefore
     * still hold the list that was on screen when the row was tapped. A non-empty list also makes
     * createList skip the network.
     */
    public static List<Category> result_rashi_nakshetra = new ArrayList<>();
    ProgressDialog mProgressDlg;
    ConnectonDetector connectonDetector;
    RecyclerView recyclerView;
    /**
     * Key of this screen's row in the misc cache table. The same value is used for the read in
     * onCreateView and the write in onResponse.
     */
    String catId = "11";

    Simple_Adapter simple_adapter;
    Database_FenneTia database_fenneTia;

    FragmentTransaction fragmentTransaction;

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
        recyclerView.addItemDecoration(new GridSpacingItemDecorator(1, 5, true));

        connectonDetector = new ConnectonDetector(getActivity());
        AdView adView = view.findViewById(R.id.ad_view);
        // The ad is requested only when online. Otherwise its view is set to GONE so it takes no
        // space.
        if (connectonDetector.isConnectedToInternet())
            adView.loadAd(new AdRequest.Builder().build());
        else
            adView.setVisibility(View.GONE);

        database_fenneTia = new Database_FenneTia(getActivity());
        database_fenneTia.open();
        // The single read is bracketed by open and close. The result is either stored JSON or the
        // fixed marker tested on the next line.
        String strResult = database_fenneTia.return_List_Misc(Integer.parseInt(catId));
        database_fenneTia.close();
        // When the cache is empty and there is no connection, the dialog is all the user gets. No
        // adapter is bound, so the list stays blank.
        if (strResult.equals("No data yet")) {
            if (connectonDetector.isConnectedToInternet())
                createList();
            else
                Default_DIalog.showDefaultDialog(getActivity(), R.string.no_internet,
                        "\u0924\u092a\u093e\u0908\u0932\u0947 \u092e\u094b\u092c\u093e\u0908\u0932\u092e\u093e \u0908\u0928\u094d\u091f\u0930\u0928\u0947\u091f \u0938\u0947\u0935\u093e \u0909\u092a\u0932\u092c\u094d\u0927 \u091b\u0948\u0928 \u0964 \u0915\u0943\u092a\u092f\u093e \u0908\u0928\u094d\u091f\u0930\u0928\u0947\u091f \u0938\u0941\u091a\u093e\u0930\u0941 \u0917\u0930\u094d\u0928\u0941\u0939\u094b\u0932\u093e !");
        } else {
            // Online takes precedence over the cache, but createList still skips the
            // request when the static list already holds data.
            if (connectonDetector.isConnectedToInternet())
                createList();
            else {
                // Parsing through a TypeToken gives a typed ArrayList of Category. It overwrites
                // the static list even if a previous visit had filled it.
                result_rashi_nakshetra = new Gson().fromJson(strResult, new TypeToken<ArrayList<Category>>() {
                }.getType());
                fillTable();
            }
        }


        // The listener answers true only for onSingleTapUp, so mGestureDetector.onTouchEvent
        // reports true when a single tap ends and not during a scroll.
        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

                View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                // The detector must see every event to recognise the tap. The child check skips
                // touches that land between rows.
                if (child != null && mGestureDetector.onTouchEvent(motionEvent)) {
                    // The child's position is the index the detail screen uses in the static list.
                    // For example, the first row gives 0, passed as "0".
                    int position = recyclerView.getChildPosition(child);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    Fragment mFragment = new Fragment_Nakshetra_dtl();
                    Bundle args = new Bundle();
                    args.putString("position", position + "");
                    mFragment.setArguments(args);
                    // The back stack entry lets Back restore this screen. Its onCreateView then
                    // runs again and, when online, reuses the filled static list instead of
                    // fetching.
                    fragmentManager.beginTransaction().addToBackStack("home").replace(R.id.container, mFragment).commit();
                    // Consuming the event keeps the RecyclerView from acting on the same tap.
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


    /**
     * Binds directly if the static list has data. Otherwise a non-cancelable progress dialog
     * blocks input while the request runs. The callback, which Retrofit delivers on the main
     * thread, either stores and binds the result or falls back to the cache.
     */
    private void createList() {
        if (result_rashi_nakshetra.size() > 0)
            fillTable();
        else {
            result_rashi_nakshetra.clear();
            mProgressDlg = new ProgressDialog(getActivity());
            mProgressDlg.setMessage("Please wait ...");
            mProgressDlg.setIndeterminate(false);
            mProgressDlg.setCancelable(false);
            mProgressDlg.show();


            Data_Interface data_Interface = DataClient.getClient().create(Data_Interface.class);
            Call<RashiSovabModel> call = data_Interface.getRashiNakshetra();
            call.enqueue(new Callback<RashiSovabModel>() {
                @Override
                public void onResponse(Call<RashiSovabModel> call, Response<RashiSovabModel> response) {

                    // The dialog closes first on every response. onFailure repeats the isShowing
                    // check, so the redirect there for a missing body does not dismiss it twice.
                    if (mProgressDlg.isShowing()) {
                        mProgressDlg.dismiss();
                    }
                    // Error responses carry no body: handled as a failure
                    if (response.body() == null) {
                        // The list and the cache stay as they were.
                        onFailure(call, new HttpException(response));
                        return;
                    }

                    // The categories are serialised and saved under catId before the static list
                    // is replaced. A later offline start therefore parses the same list the user
                    // saw.
                    String result = new Gson().toJson(response.body().getCategories());
                    database_fenneTia.open();
                    database_fenneTia.updateMiscData(result, Integer.parseInt(catId));
                    database_fenneTia.close();

                    result_rashi_nakshetra = response.body().getCategories();

                    fillTable();

                }

                @Override
                public void onFailure(Call<RashiSovabModel> call, Throwable t) {
                    if (mProgressDlg.isShowing()) {
                        mProgressDlg.dismiss();
                    }
                    // The cached list, as shown offline, or a dialog when there is none
                    List<Category> cached = Fragment_ListScreen.cached(Fragment_Nakshetra_Rashi.this, Integer.parseInt(catId),
                            Fragment_ListScreen.CATEGORIES, AppConstant.ERROR_STRING);
                    // A null result leaves the static list unchanged and binds nothing.
                    if (cached != null) {
                        result_rashi_nakshetra = cached;
                        fillTable();
                    }
                }
            });
        }

    }

    /**
     * onDestroyView can run while a request is still pending. Dismissing here keeps the dialog
     * from outliving the view it was shown over.
     */
    @Override
    public void onDestroyView() {
        // A fetch still running leaves no dialog on the window this view goes with.
        if (mProgressDlg != null) mProgressDlg.dismiss();
        super.onDestroyView();
    }

    /**
     * Installs a new Simple_Adapter on every call, replacing any earlier one. recyclerView must
     * already be set by onCreateView.
     */
    public void fillTable() {
        simple_adapter = new Simple_Adapter();
        recyclerView.setAdapter(simple_adapter);
    }


}
