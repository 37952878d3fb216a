/*
 * Shows a paged news list for category id 13, with pull-to-refresh, tap-to-open details and more
 * items loaded at the bottom. On startup it uses the same cache-or-network path as the category
 * list, with the local database holding the first page as JSON for offline use. createList fetches
 * only while the list is empty. createListOnSwipe always fetches again and replaces the list.
 * loadMoreNews appends the next page, and loadingMore keeps a second request from starting while
 * one is in flight. Each full fetch overwrites the cached JSON, but appended pages are not stored.
 * A tapped row's fields are passed as strings to FragmentNewsDetails.
 */
package com.fennetia.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennetia.R;
import com.fennetia.adapter.NewsAdapter;
import com.fennetia.database.Database_FenneTia;
import com.fennetia.dialog.Default_DIalog;
import com.fennetia.model.News;
import com.fennetia.model.NewsModel;
import com.fennetia.retrofit.ApiClient;
import com.fennetia.retrofit.ApiInterface;
import com.fennetia.utils.AppConstant;
import com.fennetia.utils.ConnectonDetector;
import com.fennetia.utils.GridSpacingItemDecorator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Fragment_NewsList extends Fragment {

    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    NewsAdapter newsAdapter;
    /**
     * An instance field, unlike Fragment_NavaGraha's static list, so a new instance of this
     * fragment starts empty and createList fetches again.
     */
    public List<News> resultCur_News = new ArrayList<>();
    FragmentTransaction fragmentTransaction;
    ConnectonDetector connectonDetector;
    ProgressDialog mProgressDlg;
    SwipeRefreshLayout mSwipeRefreshLayout;

    Database_FenneTia database_fenneTia;

    /**
     * Key of this screen's row in the local database; it is parsed to an int at each use.
     */
    String catId="13";

    /** True while a next page is being fetched, so the bottom of the list asks for it once. */
    boolean loadingMore;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recycler_view_layout, container, false);

        recyclerView = rootView.findViewById(R.id.NewsList);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);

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
        // The ad loads only when online; offline the ad view is set to GONE.
        if(connectonDetector.isConnectedToInternet()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }else
        {
            mAdView.setVisibility(View.GONE);
        }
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
            // Online, createList runs even when the cache holds data; offline, the cached first
            // page is parsed and shown.
            if (connectonDetector.isConnectedToInternet()) {
                createList();
            }else
            {
                Gson gson = new Gson();
                resultCur_News = gson.fromJson(result_, new TypeToken<ArrayList<News>>(){}.getType());
                fillTable();
            }

        }



        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.black,
                R.color.red,
                R.color.colorPrimary);

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner is cleared again in every path: offline here, and on
                        // response or failure in createListOnSwipe.
                        mSwipeRefreshLayout.setRefreshing(true);
                        if (connectonDetector.isConnectedToInternet()) {
                            createListOnSwipe();
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                            Default_DIalog.showDefaultDialog(getActivity(), R.string.info, "तपाईले मोबाईलमा इन्टरनेट सेवा उपलब्ध छैन । कृपया इन्टरनेट सुचारु गर्नुहोला !");
                        }

                    }
                }
        );

        // Only a completed single tap makes onTouchEvent return true, so scrolling the list does
        // not open a story.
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

                if (childView != null && mGestureDetector.onTouchEvent(e)) {



                    int currentPosition = rv.getChildPosition(childView);

                    // The row position indexes resultCur_News, which is the same list fillTable
                    // and loadMoreNews hand to the adapter.
                    final News news = resultCur_News.get(currentPosition);
                    FragmentManager fragmentManager_s = getActivity().getSupportFragmentManager();
                    Fragment fragment = new FragmentNewsDetails();

                    Bundle b = new Bundle();
                    // Every field is copied into the arguments as a string, so the detail screen
                    // needs no access to this list.
                    b.putString("NewsTitle",news.getTitle());
                    b.putString("NewsDesc",news.getDescription());
                    b.putString("NewsTime",news.getTime());
                    b.putString("NewsDate",news.getDate());
                    b.putString("NewsUrl",news.getSite());
                    b.putString("NewsSource",news.getSource());
                    fragment.setArguments(b);

                    // The back stack entry lets Back return to this list.
                    fragmentManager_s.beginTransaction().addToBackStack("home").replace(R.id.container, fragment).commit();



                    // Returning true takes over the gesture, and its later events reach the empty
                    // onTouchEvent.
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

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {


                // At the bottom: take the next page start from the load-more link and fetch it,
                // unless that page is already on its way
                if (!recyclerView.canScrollVertically(1) && resultCur_News.size() > 1 && !loadingMore) {

                    // Uses the load-more link of the second-to-last item, not the last, so the list
                    // needs at least two items. The link must contain "start=", or the split throws.
                    // For example, a link ending in "start=20" gives position "20".
                    String[] splitLastlink  = resultCur_News.get(resultCur_News.size()-2).getLoadMore().split("start=");

                    String urlA = splitLastlink[0];
                    // Only this start value is used for the request; urlA and positionAll go to
                    // the log alone.
                    String position = splitLastlink[1];
                    String positionAll = String.valueOf(resultCur_News.size());


                    Log.e("NewsLink", "urlA : " + urlA + " position : " + position + " positionAll " + positionAll);
                    loadMoreNews(position);


                }
            }
        });


        return rootView;

    }



    /**
     * Unlike createList, it does not look at the current list and shows no progress dialog, since
     * the swipe spinner shows progress instead.
     */
    private void createListOnSwipe() {
        ApiInterface request = ApiClient.getClient().create(ApiInterface.class);
        Call<NewsModel> callbackCall = request.getNews();

        callbackCall.enqueue(new Callback<NewsModel>() {

            @Override
            public void onResponse(Call<NewsModel> call, Response<NewsModel> response) {
                // Error responses carry no body: handled as a failure, the list stays as it was
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                // Clearing happens only after a body has arrived, so a failed refresh leaves the
                // list untouched.
                resultCur_News.clear();
                mSwipeRefreshLayout.setRefreshing(false);

                Gson gson = new Gson();
                // Overwrites the cache, so after a refresh the offline view shows this new first
                // page.
                String response_api_ = gson.toJson(response.body().getNews());
                database_fenneTia.open();
                database_fenneTia.updateMiscData(response_api_, Integer.parseInt(catId));
                database_fenneTia.close();


                // The list becomes this first page alone, and any pages loaded earlier by
                // loadMoreNews are dropped.
                resultCur_News = response.body().getNews();

                fillTable();
            }

            @Override
            public void onFailure(Call<NewsModel> call, Throwable t) {

                // On failure the spinner stops and the old list stays as it was, with no message.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Fetches only when the list is empty, for example on the first visit; otherwise it shows what
     * is already held.
     */
    private void createList() {

        if ( resultCur_News.size()<=0){
            resultCur_News.clear();
            // The non-cancelable dialog blocks the screen until onResponse or onFailure dismisses
            // it.
            mProgressDlg = new ProgressDialog(getActivity());
            mProgressDlg.setMessage("Please wait ...");
            mProgressDlg.setIndeterminate(false);
            mProgressDlg.setCancelable(false);
            mProgressDlg.show();



            ApiInterface request = ApiClient.getClient().create(ApiInterface.class);
            Call<NewsModel> callbackCall = request.getNews();

            callbackCall.enqueue(new Callback<NewsModel>() {

                @Override
                public void onResponse(Call<NewsModel> call, Response<NewsModel> response) {

                    // The dialog is dismissed before the body check, so the failure path starts
                    // with no dialog showing.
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
                    String response_api_ = gson.toJson(response.body().getNews());
                    database_fenneTia.open();
                    database_fenneTia.updateMiscData(response_api_, Integer.parseInt(catId));
                    database_fenneTia.close();

                    // Replaces the list object, and fillTable builds the adapter on the new one.
                    resultCur_News = response.body().getNews();
                    fillTable();
                }

                @Override
                public void onFailure(Call<NewsModel> call, Throwable t) {
                    if (mProgressDlg.isShowing()) {
                        mProgressDlg.dismiss();
                    }
                    // The cached first page, as shown offline, or a dialog when there is none
                    List<News> cached = Fragment_ListScreen.cached(Fragment_NewsList.this, Integer.parseInt(catId),
                            new TypeToken<ArrayList<News>>(){}.getType(), AppConstant.ERROR_STRING);
                    if (cached != null) {
                        resultCur_News = cached;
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
     * Builds a new adapter over resultCur_News on every call; it must run after onCreateView has
     * set up recyclerView.
     */
    public void fillTable() {

        newsAdapter = new NewsAdapter(resultCur_News);
        recyclerView.setAdapter(newsAdapter);


    }

    /**
     * position is the start value taken from a load-more link. Setting loadingMore before the call
     * makes scroll events that arrive before the reply skip the request.
     */
    public void loadMoreNews(String position) {
        loadingMore = true;
        ApiInterface request = ApiClient.getClient().create(ApiInterface.class);
        Call<NewsModel> callbackCall = request.getNewsList_Start(position);
        callbackCall.enqueue(new Callback<NewsModel>() {

            @Override
            public void onResponse(Call<NewsModel> call, Response<NewsModel> response) {
                // Error responses carry no body: handled as a failure
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The flag is cleared only once a page has arrived, and the error path clears it
                // in onFailure.
                loadingMore = false;

                List<News> nextPage = response.body().getNews();
                // Taken before appending: with 20 items it is 18, the item whose link supplied the
                // start value.
                int lastPosition = resultCur_News.size()-2;

                // The new items are added to the end of the list that is shown, so existing
                // positions keep their meaning for taps.
                for (int i=0;i<nextPage.size();i++){

                    resultCur_News.add(nextPage.get(i));
                }

                // Replacing the adapter sends the list back to the top, which is why the next line
                // scrolls back down.
                newsAdapter = new NewsAdapter(resultCur_News);
                recyclerView.setAdapter(newsAdapter);

                // Puts the item at lastPosition 10 pixels below the top, so the reader stays near
                // where the new items begin.
                linearLayoutManager.scrollToPositionWithOffset(lastPosition,10);


            }

            @Override
            public void onFailure(Call<NewsModel> call, Throwable t) {
                loadingMore = false;
                // Any failure, including a network error, shows this same message while the list
                // is still shown.
                if (isAdded()) {
                    // isAdded guards against a reply that arrives after the fragment has left its
                    // activity, when getActivity would be null.
                    Toast.makeText(getActivity(), AppConstant.NO_MORE_NEWS, Toast.LENGTH_SHORT).show();
                }


            }
        });
    }




}
