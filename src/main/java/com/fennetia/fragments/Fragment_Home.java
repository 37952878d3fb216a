/*
 * Shows the home screen: a banner ad that loads only when ConnectonDetector reports a connection,
 * two date labels read from default SharedPreferences, and a three-column grid of menu tiles.
 * onCreateView sets up the grid and calls createList, which refills the static resultCur and then
 * calls fillTable to bind a HomePageGridAdapter. A touch listener turns a single tap on a tile
 * into callFragment(position), which maps the tile position to a screen and swaps it into
 * R.id.container on the back stack. The lifecycle callbacks pause, resume and destroy the banner
 * along with the fragment.
 */
package com.fennetia.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fennetia.R;
import com.fennetia.activity.Analytics;
import com.fennetia.activity.MainActivity;
import com.fennetia.adapter.HomePageGridAdapter;
import com.fennetia.dialog.Default_DIalog;
import com.fennetia.model.Menu_Model;
import com.fennetia.rashifal.Horiscope_Activity;
import com.fennetia.utils.ConnectonDetector;
import com.fennetia.utils.GridSpacingItemDecorator;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Home extends Fragment {
    AdView mAdView;
    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
            private PowerManager mPowerManager;
    String urll;
    private PowerManager.WakeLock mWakeLock;
    TextView nepDAte,engDate;
    ConnectonDetector connectonDetector;
    /**
     * setData picks which of the two messages showNoInternetDialog shows.
     */
    boolean setData,setScreenOn;

    /**
     * Static list shared by every instance and held by the adapter; its order defines the tile
     * positions that the switch in callFragment depends on.
     */
    public static List<Menu_Model> resultCur = new ArrayList<>();

    public Fragment_Home() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        mAdView = rootView.findViewById(R.id.ad_view);

        connectonDetector=new ConnectonDetector(getActivity());
        // Connectivity is checked once, when the view is created; if offline, the banner is hidden
        // instead of loaded and stays hidden until the view is built again.
        Boolean isInternetPresent = connectonDetector.isConnectedToInternet();
        if(isInternetPresent){

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        else{
            mAdView.setVisibility(View.GONE);
        }

        nepDAte= rootView.findViewById(R.id.textViewAajaDAte );
        engDate= rootView.findViewById(R.id.textViewAajaEngDate);

        mRecyclerView = rootView.findViewById(R.id.NewsList);
        mRecyclerView.setHasFixedSize(true);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // "NO DATA" is shown in a label when its key was never stored.
        String dateAd = prefs.getString("DATE_AD", "NO DATA");
        String dateBs = prefs.getString("DATE_BS", "NO DATA");
        engDate.setText(dateAd);
        nepDAte.setText(dateBs);

        mLayoutManager = new GridLayoutManager(getActivity(),3);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecorator(3, 3, true));

        // Must run after mRecyclerView is assigned and given its layout manager, because fillTable
        // sets the adapter on that view.
        createList();

        // Only a completed single tap returns true, so drags and flings over the grid are not
        // taken as tile clicks.
        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

        });

        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // Returning true intercepts the gesture, so the tapped tile's own views do not
                // also handle it; touches over empty space fall through with false.
                View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (child != null && mGestureDetector.onTouchEvent(motionEvent)) {

                    // The child position equals the index in resultCur, e.g. tapping the third
                    // tile gives 2, which opens the horoscope activity.
                    final int position = recyclerView.getChildPosition(child);
                    callFragment(position);
                    return true;
                }
                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });


        return rootView;
    }

    /**
     * Maps tile positions 0 to 17 to screens in the same order createList adds them; any other
     * position leaves fragment and title null, so nothing happens. Cases 2, 15, 16 and 17 need a
     * connection and show a dialog when offline. Case 2 starts an activity instead of a fragment,
     * so it sets no title.
     */
    private void callFragment(int position) {
        Fragment fragment = null;
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        String _TITLE = null;
        // Checked again at tap time, so a connection lost after the view was created is caught
        // here.
        connectonDetector=new ConnectonDetector(getActivity());
        Boolean isInternetPresent = connectonDetector.isConnectedToInternet();
        // The bundle is attached even when empty; only the Fragment_General_Title_Desc cases put
        // anything in it.
        Bundle bundle=new Bundle();
        switch (position) {
            case 0: fragment = new Fragment_NewsList();
                _TITLE = getString(R.string.news);
                break;
            case 1: fragment = new Fragment_BhaktiRadio();
                _TITLE = getString(R.string.bhakti_radio);
                break;

            case 2: if(isInternetPresent){
                Intent intent = new Intent(getActivity(), Horiscope_Activity.class);
                startActivity(intent);}
                else{ Default_DIalog.showDefaultDialog(getActivity(), R.string.no_internet, "तपाईले मोबाईलमा इन्टरनेट सेवा उपलब्ध छैन । कृपया इन्टरनेट सुचारु गर्नुहोला !");}
                break;

            case 3: fragment = new Fragment_RashiRashiSambandha_List();
                _TITLE = getString(R.string.rashi_sambandha);
                break;
            case 4: fragment = new Fragment_BhaktiSangeetList();
                _TITLE = getString(R.string.bhakti_sangeet);
                break;
            case 5:fragment = new Fragment_RashiSubhaGyan();
                _TITLE = getString(R.string.nav_items_rashiko_shuva_gyan);
                break;
            case 6:
                fragment = new Fragment_rashiSwabhav();
                _TITLE = getString(R.string.rashiko_swabhav);
                break;
            case 7: fragment = new Fragment_Saadesathhi();
                _TITLE = getString(R.string.nav_item_mangalik_yog);
                break;
            case 8:
                // Three cases share Fragment_General_Title_Desc and differ only in the Cat_Id they
                // pass: "3" here, "2" for case 13 and "1" for case 14.
                bundle.putString("Cat_Id", "3");//vastu jankari
                fragment = new Fragment_General_Title_Desc();
                _TITLE = getString(R.string.bastu_jankari);
                break;
            case 9: fragment = new Fragment_Mantra();
                _TITLE = getString(R.string.kehi_mantraharu);
                break;

            case 10: fragment = new Fragment_Nakshetra_Rashi();
                _TITLE = getString(R.string.nakshetra_rashi);
                break;
            case 11: fragment = new Fragment_Muhurta();
                _TITLE = getString(R.string.muhurta);
                break;
            case 12:
                fragment = new Fragment_NavaGraha();
                _TITLE = getString(R.string.nawa_graha_shanti_yantra);
                break;
            case 13: bundle.putString("Cat_Id", "2");//dream jank
                fragment = new Fragment_General_Title_Desc();
                _TITLE = getString(R.string.sapanako_phal);
                break;
            case 14: bundle.putString("Cat_Id", "1");//nepal rashi
                fragment=new Fragment_General_Title_Desc();
                _TITLE=getString(R.string.nav_items_barsako_nepalko_rashi);
                break;
            case 15: if(isInternetPresent){
            fragment = new Fragment_Grahan();
                _TITLE = getString(R.string.grahan);}
            else{
               Default_DIalog.showDefaultDialog(getActivity(), R.string.no_internet, "तपाईले मोबाईलमा इन्टरनेट सेवा उपलब्ध छैन । कृपया इन्टरनेट सुचारु गर्नुहोला !");}


                break;
            case 16: if(isInternetPresent){
             fragment = new Fragment_UpcomingEvents();
                _TITLE = getString(R.string.chad_parva);}
                else{
                Default_DIalog.showDefaultDialog(getActivity(), R.string.no_internet, "तपाईले मोबाईलमा इन्टरनेट सेवा उपलब्ध छैन । कृपया इन्टरनेट सुचारु गर्नुहोला !");}
                break;


            case 17: if(isInternetPresent){
                   fragment = new Fragment_Videos();
                    _TITLE = getString(R.string.nav_item_nepali_video);}
                else{
                    Default_DIalog.showDefaultDialog(getActivity(), R.string.no_internet, "तपाईले मोबाईलमा इन्टरनेट सेवा उपलब्ध छैन । कृपया इन्टरनेट सुचारु गर्नुहोला !");}
                break;



        }
        // Replacing with addToBackStack lets Back return to home, which runs onCreateView again
        // and rebuilds the grid.
        if (fragment != null) {
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction()
            // Add this transaction to the back stack
                        .addToBackStack("home")

                    .replace(R.id.container, fragment).commit();
        }
        // Stays the home title where no screen opened here.
        if (_TITLE != null) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(_TITLE);
        }
    }



    /**
     * Clears first, so a rebuilt view does not get duplicate tiles, then adds 18 entries. The
     * menuId values are out of order, and callFragment does not read them; only the add order
     * matters. Adding or moving a tile needs a matching change to the switch in callFragment.
     */
    public void createList() {
        resultCur.clear();

        Menu_Model temp1 = new Menu_Model();
        temp1.menuId = "0";
        temp1.menuName = getString(R.string.samachar);
        temp1.menuIcon = R.drawable.news;
        resultCur.add(temp1);

        Menu_Model temp2 = new Menu_Model();
        temp2.menuId = "2";
        temp2.menuName = getString(R.string.bhakti_radio);
        temp2.menuIcon = R.drawable.ic_radio;
        resultCur.add(temp2);

        Menu_Model temp3 = new Menu_Model();
        temp3.menuId = "1";
        temp3.menuName = getString(R.string.nav_item_rashifal);
        temp3.menuIcon = R.drawable.horoscope;
        resultCur.add(temp3);

        Menu_Model temp4 = new Menu_Model();
        temp4.menuId = "6";
        temp4.menuName = getString(R.string.rashi_sambandha);
        temp4.menuIcon = R.drawable.rashi_rashi_relation;
        resultCur.add(temp4);

        Menu_Model temp5 = new Menu_Model();
        temp5.menuId = "4";
        temp5.menuName = getString(R.string.bhakti_sangeet);
        temp5.menuIcon = R.drawable.ic_music;
        resultCur.add(temp5);

        Menu_Model temp6 = new Menu_Model();
        temp6.menuId = "7";
        temp6.menuName = getString(R.string.nav_items_rashiko_shuva_gyan);
        temp6.menuIcon = R.drawable.rashi_suva_gyan;
        resultCur.add(temp6);

        Menu_Model temp7 = new Menu_Model();
        temp7.menuId = "13";
        temp7.menuName = getString(R.string.rashiko_swabhav);
        temp7.menuIcon = R.drawable.rashi_ko_swavav;
        resultCur.add(temp7);

        Menu_Model temp8 = new Menu_Model();
        temp8.menuId = "8";
        temp8.menuName = getString(R.string.nav_item_mangalik_yog);
        temp8.menuIcon = R.drawable.magalik_yog;
        resultCur.add(temp8);

        Menu_Model temp9 = new Menu_Model();
        temp9.menuId = "10";
        temp9.menuName = getString(R.string.bastu_jankari);
        temp9.menuIcon = R.drawable.vastu_jankari;
        resultCur.add(temp9);

        Menu_Model temp10 = new Menu_Model();
        temp10.menuId = "14";
        temp10.menuName = getString(R.string.kehi_mantraharu);
        temp10.menuIcon = R.drawable.kehi_mantraharu;
        resultCur.add(temp10);

        Menu_Model temp11 = new Menu_Model();
        temp11.menuId = "17";
        temp11.menuName = getString(R.string.nakshetra_rashi);
        temp11.menuIcon = R.drawable.nakshrya_rashi;
        resultCur.add(temp11);

        Menu_Model temp12 = new Menu_Model();
        temp12.menuId = "16";
        temp12.menuName = getString(R.string.muurta_saait);
        temp12.menuIcon = R.drawable.sahit;
        resultCur.add(temp12);

        Menu_Model temp13 = new Menu_Model();
        temp13.menuId = "11";
        temp13.menuName = getString(R.string.nawa_graha_shanti_yantra);
        temp13.menuIcon = R.drawable.nava_graha_santi_mantra;
        resultCur.add(temp13);

        //swapana
        Menu_Model temp14 = new Menu_Model();
        temp14.menuId = "9";
        temp14.menuName = getString(R.string.sapanako_phal);
        temp14.menuIcon = R.drawable.dream_jankari;
        resultCur.add(temp14);

        Menu_Model temp15 = new Menu_Model();
        temp15.menuId = "5";
        temp15.menuName = getString(R.string.nav_items_barsako_nepalko_rashi);
        temp15.menuIcon = R.drawable.nepal_rashifal;
        resultCur.add(temp15);

        //grahan
        Menu_Model temp16 = new Menu_Model();
        temp16.menuId = "18";
        temp16.menuName = getString(R.string.grahan);
        temp16.menuIcon = R.drawable.grahan;
        resultCur.add(temp16);

        Menu_Model temp17 = new Menu_Model();
        temp17.menuId = "3";
        temp17.menuName = getString(R.string.chad_parva);
        temp17.menuIcon = R.drawable.chad_parwa;
        resultCur.add(temp17);

        Menu_Model temp18 = new Menu_Model();
        temp18.menuId = "15";
        temp18.menuName = getString(R.string.nav_item_nepali_video);
        temp18.menuIcon = R.drawable.video;
        resultCur.add(temp18);

        fillTable();
    }
    /**
     * Builds a new adapter on each call over the shared resultCur list.
     */
    public void fillTable() {
        mAdapter = new HomePageGridAdapter(getActivity(),resultCur);
        mRecyclerView.setAdapter(mAdapter);
    }
    /**
     * When setData is true, the shorter message is shown with a leading newline; otherwise a
     * longer message is shown.
     */
    public void showNoInternetDialog() {

        if (setData) {
            Default_DIalog.showDefaultDialog(getActivity(), R.string.info, "\nतपाईले मोबाईलमा इन्टरनेट सेवा उपलब्ध छैन । कृपया इन्टरनेट सुचारु गर्नुहोला !");
        } else {
            Default_DIalog.showDefaultDialog(getActivity(), R.string.info, "तपाईले मोबाईलमा इन्टरनेट सेवा उपलब्ध छैन । कृपया इन्टरनेट सुचारु गर्नुहोला !अथवा तपाईंको मोबाईलको डाटा अन गरेरपनी यो एप  चलाउन सक्नुहुन्छ। एसकालागी एपको सेटिङमा गएर हेर्नुहोला। ");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resets the title on every resume, including on return from a child screen, replacing the
        // title callFragment set.
        Analytics.getInstance().trackScreenView("Home Screen");
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.home);
        // The banner paused in onPause runs again.
        if (mAdView != null) {
            mAdView.resume();
        }
    }
    @Override
    public void onPause() {
        // The banner is paused before the superclass pause runs.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mAdView != null) {
            // Each view's ad view is released when that view hierarchy is torn down, as Back
            // recreates the view.
            mAdView.destroy();
        }
        super.onDestroyView();
    }


}
