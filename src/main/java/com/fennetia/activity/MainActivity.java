/*
 * Runs a navigation-drawer screen that swaps content fragments into one container and serves an
 * action-bar menu. onInt fills the drawer with 21 entries and puts a separator between each pair,
 * so entry n sits at position 2n; the even case numbers in onItemClick follow that layout.
 * onItemClick trims the back stack down to its bottom entry, picks a fragment and title for the
 * tapped position, and commits a replace that goes on the back stack. onBackPressed relies on that
 * trimming: with one entry left it closes the activity instead of popping. Some entries first
 * check for internet access and show a dialog when offline.
 */
package com.fennetia.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import br.liveo.interfaces.OnItemClickListener;
import br.liveo.interfaces.OnPrepareOptionsMenuLiveo;
import br.liveo.model.HelpLiveo;
import br.liveo.navigationliveo.NavigationLiveo;

import com.fennetia.R;
import com.fennetia.dialog.Default_DIalog;
import com.fennetia.fragments.Fragment_AajaKoPanchanga;
import com.fennetia.fragments.Fragment_BhaktiRadio;
import com.fennetia.fragments.Fragment_BhaktiSangeetList;
import com.fennetia.fragments.Fragment_General_Title_Desc;
import com.fennetia.fragments.Fragment_Grahan;
import com.fennetia.fragments.Fragment_Home;
import com.fennetia.fragments.Fragment_Mantra;
import com.fennetia.fragments.Fragment_Muhurta;
import com.fennetia.fragments.Fragment_Nakshetra_Rashi;
import com.fennetia.fragments.Fragment_NavaGraha;
import com.fennetia.fragments.Fragment_NewsList;
import com.fennetia.fragments.Fragment_RashiRashiSambandha_List;
import com.fennetia.fragments.Fragment_RashiSubhaGyan;
import com.fennetia.fragments.Fragment_Saadesathhi;
import com.fennetia.fragments.Fragment_UpcomingEvents;
import com.fennetia.fragments.Fragment_Videos;
import com.fennetia.fragments.Fragment_rashiSwabhav;
import com.fennetia.rashifal.Horiscope_Activity;
import com.fennetia.utils.AppConstant;
import com.fennetia.utils.ConnectonDetector;
import com.fennetia.utils.UrlClass;

public class MainActivity extends NavigationLiveo implements OnItemClickListener {
    Context con = this;
    /**
     * Shared by onItemClick and onBackPressed, which both read and change the same back stack.
     */
    FragmentManager mFragmentManager = getSupportFragmentManager();
    ConnectonDetector connectonDetector;
    private HelpLiveo mHelpLiveo;
    /**
     * Passed to the drawer builder in onInt, both as the second argument of with() and as
     * startingPosition.
     */
    int startPosition=0;
    boolean setData;
    String fragmentToLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The detector made here is replaced on every drawer tap, so the connection state is read
        // fresh at that moment and not kept from creation.
        super.onCreate(savedInstanceState);

        //Check Internet Connection
        connectonDetector = new ConnectonDetector(this);

    }
    @Override
    public void onInt(Bundle savedInstanceState) {

        //User Information
        this.userName.setVisibility(View.GONE);
        this.userEmail.setVisibility(View.GONE);
        this.userPhoto.setVisibility(View.GONE);
        this.userBackground.setVisibility(View.GONE);

        //Creating items navigation
        mHelpLiveo = new HelpLiveo();

        // Each add is followed by addSeparator except the last, and every separator takes a
        // position too. For example, News is the second entry and lands at position 2, and the
        // Nakshetra entry, the 21st, lands at 40.
        mHelpLiveo.add(getString(R.string.home),R.mipmap.ic_launcher);
        mHelpLiveo.addSeparator();
        mHelpLiveo.add(getString(R.string.samachar), R.drawable.news);
        mHelpLiveo.addSeparator();

        mHelpLiveo.add(getString(R.string.bhakti_radio), R.drawable.ic_radio);
        mHelpLiveo.addSeparator();
        mHelpLiveo.add(getString(R.string.bhakti_sangeet), R.drawable.ic_music);

        mHelpLiveo.addSeparator();
        mHelpLiveo.add(getString(R.string.tapaiko_rashifal), R.drawable.horoscope);
        mHelpLiveo.addSeparator();
        mHelpLiveo.add(getString(R.string.nav_item_nepaliPatro), R.drawable.nepali_patro);
        mHelpLiveo.addSeparator();
        mHelpLiveo.add(getString(R.string.chad_parva), R.drawable.chad_parwa);
        mHelpLiveo.addSeparator();
        mHelpLiveo.add(getString(R.string.nav_items_barsako_nepalko_rashi), R.drawable.nepal_rashifal);
        mHelpLiveo.addSeparator();
        mHelpLiveo.add(getString(R.string.rashi_sambandha), R.drawable.rashi_rashi_relation);
        mHelpLiveo.addSeparator();
        mHelpLiveo.add(getString(R.string.nav_items_rashiko_shuva_gyan), R.drawable.rashi_suva_gyan);
        mHelpLiveo.addSeparator();
        mHelpLiveo.add(getString(R.string.nav_item_mangalik_yog), R.drawable.magalik_yog);
        mHelpLiveo.addSeparator();
        mHelpLiveo.add(getString(R.string.sapanako_phal), R.drawable.dream_jankari);
        mHelpLiveo.addSeparator();
        mHelpLiveo.add(getString(R.string.nav_item_vastu_sastra), R.drawable.vastu_jankari);
        mHelpLiveo.addSeparator();
        mHelpLiveo.add(getString(R.string.nawa_graha_shanti_yantra), R.drawable.nava_graha_santi_mantra);
        mHelpLiveo.addSeparator();
        mHelpLiveo.add(getString(R.string.anga_sparan_jankari), R.drawable.anga_spran);
        mHelpLiveo.addSeparator();
        mHelpLiveo.add(getString(R.string.rashiko_swabhav), R.drawable.rashi_ko_swavav);
        mHelpLiveo.addSeparator();
        mHelpLiveo.add(getString(R.string.kehi_mantraharu), R.drawable.kehi_mantraharu);
        mHelpLiveo.addSeparator();

        mHelpLiveo.add(getString(R.string.grahan), R.drawable.grahan);
        mHelpLiveo.addSeparator();
        mHelpLiveo.add(getString(R.string.nav_item_nepali_video), R.drawable.video);
        mHelpLiveo.addSeparator();
        mHelpLiveo.add(getString(R.string.muurta_saait), R.drawable.sahit);
        mHelpLiveo.addSeparator();
        mHelpLiveo.add(getString(R.string.nakshetra_rashi), R.drawable.nakshrya_rashi);

        // removeFooter drops the footer, so the empty onClickFooter listener registered just
        // before has nothing to act on.
        with(this, startPosition).startingPosition(startPosition)
                .addAllHelpItem(mHelpLiveo.getHelp())
                .colorItemSelected(R.color.colorPrimary)
                .colorNameSubHeader(R.color.colorPrimaryLight)
                .setOnPrepareOptionsMenu(onPrepare)
                .setOnClickFooter(onClickFooter)
                .removeHeader()
                .removeFooter()
                .build();
    }

    @Override
    public void onItemClick(int position) {

        // Stays null for a separator position (any odd number, which has no case), for the
        // horoscope entry and for an offline network entry. In those cases no transaction runs,
        // but the title below is still set.
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        // Default title; when no fragment is chosen the action bar falls back to the app name.
        String title = getString(R.string.app_name);
        //check internet Connection
        connectonDetector = new ConnectonDetector(this);
        boolean connectionStatus = connectonDetector.isConnectedToInternet();

        // Calls popBackStack count - 1 times so only the bottom entry remains. With 3 entries it
        // pops twice; with 0 or 1 the loop does not run. The pops are queued and take effect at
        // executePendingTransactions below.
        for (int i = 1; i < mFragmentManager.getBackStackEntryCount(); i++) {
            mFragmentManager.popBackStack();
        }
        // First, fragment is created to be replaced
        switch (position) {
            case 0://home
                fragment = new Fragment_Home();
                title = getString(R.string.app_name);
                break;

            case 2://News
                fragment = new Fragment_NewsList();
                title = getString(R.string.news);
                break;

            case 4://Bhakti Radio
                fragment = new Fragment_BhaktiRadio();
                title = getString(R.string.bhakti_radio);
                break;

            case 6://Bhakti Sangeet
                fragment = new Fragment_BhaktiSangeetList();
                title = getString(R.string.bhakti_sangeet);
                break;

            // Opens a separate activity instead of a fragment, so fragment stays null and the
            // container keeps its current content.
            case 8://Horoscope Selection
                if (connectionStatus) {
                    // Two statements share this line: the intent is built, then startActivity is
                    // called.
                    Intent myIntent = new Intent(this, Horiscope_Activity.class);startActivity(myIntent);
                } else {
                    // Offline: only the dialog is shown; the drawer still closes onto the old
                    // content with the title reset to the app name.
                    Default_DIalog.showDefaultDialog(MainActivity.this, R.string.no_internet,
                            "तपाईले मोबाईलमा ईन्टरनेट सेवा उपलब्ध छैन । कृपया ईन्टरनेट सुचारु गर्नुहोला !");
                }
                break;

            case 10://Nepali Calender
                if (connectionStatus) {
                fragment = new Fragment_AajaKoPanchanga();
                title = getString(R.string.calender);
                } else {
                    Default_DIalog.showDefaultDialog(
                            MainActivity.this,
                            R.string.no_internet,
                            "तपाईले मोबाईलमा ईन्टरनेट सेवा उपलब्ध छैन । कृपया ईन्टरनेट सुचारु गर्नुहोला !");
                }
                break;

            case 12://Chad Parva
                if (connectionStatus) {
                    fragment = new Fragment_UpcomingEvents();
                    title = getString(R.string.chad_parva);
                } else {
                    Default_DIalog.showDefaultDialog(
                            MainActivity.this,
                            R.string.no_internet,
                            "तपाईले मोबाईलमा ईन्टरनेट सेवा उपलब्ध छैन । कृपया ईन्टरनेट सुचारु गर्नुहोला !");
                }
                break;

            case 14://Nepali Year Rasifal
                // One fragment class serves four drawer entries, told apart only by this Cat_Id: 1
                // here, 2 for dreams, 3 for vastu and 4 for body signs.
                bundle.putString("Cat_Id", "1");
                fragment = new Fragment_General_Title_Desc();
                title = getString(R.string.nav_items_barsako_nepalko_rashi);
                break;

            case 16://Nepali Relation Rasifal
                fragment = new Fragment_RashiRashiSambandha_List();
                title = getString(R.string.rashi_sambandha);
                break;

            case 18://Shuva Gyan
                fragment = new Fragment_RashiSubhaGyan();
                title = getString(R.string.nav_items_rashiko_shuva_gyan);
                break;

            case 20://Mangalik Yog
                fragment = new Fragment_Saadesathhi();
                title = getString(R.string.nav_item_mangalik_yog);
                break;

            case 22://Shappako Pahal
                bundle.putString("Cat_Id", "2");
                fragment = new Fragment_General_Title_Desc();
                title = getString(R.string.sapanako_phal);
                break;

            case 24://Bastu Jankari
                bundle.putString("Cat_Id", "3");
                fragment = new Fragment_General_Title_Desc();
                // Uses the bastu_jankari string, while the drawer row built in onInt uses
                // nav_item_vastu_sastra.
                title = getString(R.string.bastu_jankari);
                break;

            case 26://NavaGraha Mantra
                fragment = new Fragment_NavaGraha();
                title = getString(R.string.nawa_graha_shanti_yantra);
                break;

            case 28://Anga Sparan Jankari
                bundle.putString("Cat_Id", "4");
                fragment = new Fragment_General_Title_Desc();
                title = getString(R.string.anga_sparan_jankari);
                break;

            case 30://Rashi Swabhav
                fragment = new Fragment_rashiSwabhav();
                title = getString(R.string.rashiko_swabhav);
                break;

            case 32://KeHi Mantra
                fragment = new Fragment_Mantra();
                title = getString(R.string.kehi_mantraharu);
                break;

            case 34://Grahan
                fragment = new Fragment_Grahan();
                title = getString(R.string.grahan);
                break;

            case 36://Video
                if (connectionStatus) {
                    fragment = new Fragment_Videos();
                    title = getString(R.string.nav_item_nepali_video);
                } else {
                    Default_DIalog.showDefaultDialog(
                            MainActivity.this,
                            R.string.no_internet,
                            "तपाईले मोबाईलमा ईन्टरनेट सेवा उपलब्ध छैन । कृपया ईन्टरनेट सुचारु गर्नुहोला !");
                }
                break;

            case 38://Muhurat Sait
                    fragment = new Fragment_Muhurta();
                    title = getString(R.string.muurta_saait);
                break;

            case 40://Nakshetra Rashi
                fragment = new Fragment_Nakshetra_Rashi();
                title = getString(R.string.nakshetra_rashi);
                break;

        }

        if (fragment != null) {
            // Every fragment gets the bundle; it is empty except for the four Cat_Id entries.
            fragment.setArguments(bundle);
            // Each replace adds one entry under the same name. After the first tap the stack holds
            // 1 entry; later taps trim to 1 and add 1, giving 2. Back then returns to the fragment
            // from the first tap, and a second back closes the activity.
            mFragmentManager.beginTransaction().addToBackStack("home")
                    .replace(R.id.container, fragment).commit();
        }

        // Runs the pops and the replace now: a popped-to entry resumes on the way and would
        // otherwise set its own title over the one below.
        mFragmentManager.executePendingTransactions();
        //set title (text)
        getSupportActionBar().setTitle(title);
        //use the method "setElevationToolBar(float Elevation)" if you want to change the elevation
        setElevationToolBar(position != 2 ? 15 : 0);
    }

    /**
     * Hands the drawer an empty callback; the arguments are ignored.
     */
    private OnPrepareOptionsMenuLiveo onPrepare = new OnPrepareOptionsMenuLiveo() { // this method is called when creating the menu
        @Override
        public void onPrepareOptionsMenu(Menu menu, int position, boolean visible) {

        }
    };

    private View.OnClickListener onClickPhoto = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Closes the drawer when the photo is clicked.
            closeDrawer();
        }
    };

    /**
     * Registered with setOnClickFooter in onInt; its body does nothing.
     */
    private View.OnClickListener onClickFooter = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };



    @Override
    public void onBackPressed() {
        // One entry means the bottom fragment is showing, so the activity closes rather than
        // popping to an empty container. With 0 or 2 entries the default handling runs.
        if (mFragmentManager.getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }


    // -- Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Tries the store link first. If no app can handle that URI, the ActivityNotFoundException
        // is caught, a toast is shown and the plain app link is opened with the same VIEW action.
        if(id == R.id.action_rate_app){
            Uri uri = Uri.parse(UrlClass.MarketLink);
            Intent rateApp=new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(rateApp);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, " unable to find market app",
                        Toast.LENGTH_LONG).show();
                Intent rateApp1 = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlClass.AppLink));
                // This second startActivity sits inside the catch block and has no catch of its
                // own.
                startActivity(rateApp1);
            }
        }else if(id == R.id.action_share_app){
            // The share text is a fixed prefix followed by the app link; the chooser lets the user
            // pick the target app.
            String ShareUrl="Download Android App :"+UrlClass.AppLink;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,  " “Saral Nepali Rashifal” Android App");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, ShareUrl);
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        }else if(id == R.id.action_disclaimers){
            // Shows the fixed disclaimer text from AppConstant in the same dialog helper used for
            // the offline message.
            Default_DIalog.showDefaultDialog(MainActivity.this,R.string.disclaimers,
                    AppConstant.DISCLAIMERS);
        }else if(id == R.id.action_privacy_policy){
            // WebView_News receives the page to load under the "follow_link" extra key.
            Intent intent = new Intent(this, WebView_News.class);
            intent.putExtra("follow_link", UrlClass.PRIVACY_POLICY_URL);
            startActivity(intent);
        }
        // Every item, handled or not, still ends in the superclass result.
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        // Adds nothing beyond the superclass behaviour.
        super.onResume();

    }
}
