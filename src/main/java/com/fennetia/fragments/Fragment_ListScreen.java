package com.fennetia.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetia.R;
import com.fennetia.database.Database_FenneTia;
import com.fennetia.dialog.Default_DIalog;
import com.fennetia.model_rashi_swabhav.Category;
import com.fennetia.model_rashi_swabhav.RashiSovabModel;
import com.fennetia.utils.AppConstant;
import com.fennetia.utils.ConnectonDetector;
import com.fennetia.utils.GridSpacingItemDecorator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Common part of the list screens Fragment_UpcomingEvents, Fragment_Videos,
 * Fragment_RashiSubhaGyan, Fragment_Saadesathhi, Fragment_rashiSwabhav and
 * Fragment_RashiRashiSambandha_List: a list with its ad, fetches behind a progress dialog, and the
 * misc-row cache the other list screens keep, which every list screen falls back on when a fetch
 * fails.
 */
abstract class Fragment_ListScreen extends Fragment {

    abstract class OnLoaded<T> {
        abstract void loaded(T body);

        /** After a failed fetch or an error status, while the screen is still shown. */
        void failed() {
            Default_DIalog.showDefaultDialog(getActivity(), R.string.no_internet, AppConstant.ERROR_STRING);
        }
    }

    static final Type CATEGORIES = new TypeToken<ArrayList<Category>>() {}.getType();

    RecyclerView recyclerView;
    ConnectonDetector connectonDetector;
    ProgressDialog mProgressDlg;

    /** Fills recyclerView; called once the view is set up. */
    abstract void createList();

    /** The screen a tapped row opens (with "position" as a String), or null where rows open nothing. */
    Fragment detail() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recycler_view_no_swipe, container, false);
        recyclerView = rootView.findViewById(R.id.NewsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new GridSpacingItemDecorator(1, 5, true));

        connectonDetector = new ConnectonDetector(getActivity());
        AdView mAdView = rootView.findViewById(R.id.ad_view);
        if (connectonDetector.isConnectedToInternet()) {
            mAdView.loadAd(new AdRequest.Builder().build());
        } else {
            mAdView.setVisibility(View.GONE);
        }
        createList();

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
                Fragment fragment;
                if (childView != null && mGestureDetector.onTouchEvent(e) && (fragment = detail()) != null) {
                    Bundle b = new Bundle();
                    b.putString("position", rv.getChildPosition(childView) + "");
                    fragment.setArguments(b);
                    getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("home")
                            .replace(R.id.container, fragment).commit();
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

    @Override
    public void onDestroyView() {
        // A fetch still running leaves no dialog on the window this view goes with.
        if (mProgressDlg != null) mProgressDlg.dismiss();
        super.onDestroyView();
    }

    /** Runs call behind a progress dialog and hands the body on; a failure or an error status goes to failed(). */
    <T> void fetch(Call<T> call, final OnLoaded<T> onLoaded) {
        mProgressDlg = new ProgressDialog(getActivity());
        mProgressDlg.setMessage("Please wait ...");
        mProgressDlg.setCancelable(false);
        mProgressDlg.show();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                mProgressDlg.dismiss();
                onLoaded.loaded(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                mProgressDlg.dismiss();
                if (isAdded()) {
                    onLoaded.failed();
                }
            }
        });
    }

    /**
     * The list cached in misc row catId, as the screen shows it offline, or null after a dialog
     * with message when nothing is cached yet. Null too once the screen has left its activity.
     */
    static <T> List<T> cached(Fragment screen, int catId, Type listType, String message) {
        if (!screen.isAdded()) {
            return null;
        }
        Database_FenneTia database_fenneTia = new Database_FenneTia(screen.getActivity());
        database_fenneTia.open();
        String cached = database_fenneTia.return_List_Misc(catId);
        database_fenneTia.close();
        if (cached.equals("No data yet")) {
            Default_DIalog.showDefaultDialog(screen.getActivity(), R.string.no_internet, message);
            return null;
        }
        return new Gson().fromJson(cached, listType);
    }

    /**
     * Categories of one get-data-json type: online they are fetched and cached in misc row catId;
     * offline, or when the fetch fails, the cached ones are shown, or a dialog when nothing is
     * cached yet.
     */
    void loadCategories(final int catId, Call<RashiSovabModel> call, final OnLoaded<List<Category>> show) {
        final Database_FenneTia database_fenneTia = new Database_FenneTia(getActivity());
        if (connectonDetector.isConnectedToInternet()) {
            fetch(call, new OnLoaded<RashiSovabModel>() {
                @Override
                public void loaded(RashiSovabModel body) {
                    database_fenneTia.open();
                    database_fenneTia.updateMiscData(new Gson().toJson(body.getCategories()), catId);
                    database_fenneTia.close();
                    show.loaded(body.getCategories());
                }

                @Override
                void failed() {
                    List<Category> categories = cached(Fragment_ListScreen.this, catId, CATEGORIES, AppConstant.ERROR_STRING);
                    if (categories != null) show.loaded(categories);
                }
            });
        } else {
            List<Category> categories = cached(this, catId, CATEGORIES, AppConstant.NO_INTERNET);
            if (categories != null) show.loaded(categories);
        }
    }
}
