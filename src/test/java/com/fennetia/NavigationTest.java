/*
 * Drives MainActivity the way a user does, through drawer rows, home tiles and the options menu,
 * and checks which screen, action bar title and Cat_Id argument each one gives. Every test starts
 * from AppTest.startApp, so the content server from stubs answers all requests unless a test goes
 * offline first. Drawer and tile results are compared against the DRAWER and TILES tables through
 * assertOpened, which also pops the next started activity. Popping it keeps the Horiscope_Activity
 * launch from one step out of the check made at the next step.
 */
package com.fennetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetia.activity.MainActivity;
import com.fennetia.activity.WebView_News;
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
import com.fennetia.utils.UrlClass;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NavigationTest extends AppTest {

    /** Drawer position / 2 -> screen, title and Cat_Id (null: none). Entry 8 starts an activity. */
    static final Object[][] DRAWER = {
            {Fragment_Home.class, R.string.app_name, null},
            {Fragment_NewsList.class, R.string.news, null},
            {Fragment_BhaktiRadio.class, R.string.bhakti_radio, null},
            {Fragment_BhaktiSangeetList.class, R.string.bhakti_sangeet, null},
            {Horiscope_Activity.class, R.string.app_name, null},
            {Fragment_AajaKoPanchanga.class, R.string.calender, null},
            {Fragment_UpcomingEvents.class, R.string.chad_parva, null},
            {Fragment_General_Title_Desc.class, R.string.nav_items_barsako_nepalko_rashi, "1"},
            {Fragment_RashiRashiSambandha_List.class, R.string.rashi_sambandha, null},
            {Fragment_RashiSubhaGyan.class, R.string.nav_items_rashiko_shuva_gyan, null},
            {Fragment_Saadesathhi.class, R.string.nav_item_mangalik_yog, null},
            {Fragment_General_Title_Desc.class, R.string.sapanako_phal, "2"},
            {Fragment_General_Title_Desc.class, R.string.bastu_jankari, "3"},
            {Fragment_NavaGraha.class, R.string.nawa_graha_shanti_yantra, null},
            {Fragment_General_Title_Desc.class, R.string.anga_sparan_jankari, "4"},
            {Fragment_rashiSwabhav.class, R.string.rashiko_swabhav, null},
            {Fragment_Mantra.class, R.string.kehi_mantraharu, null},
            {Fragment_Grahan.class, R.string.grahan, null},
            {Fragment_Videos.class, R.string.nav_item_nepali_video, null},
            {Fragment_Muhurta.class, R.string.muurta_saait, null},
            {Fragment_Nakshetra_Rashi.class, R.string.nakshetra_rashi, null},
    };

    /** Home tile -> screen, title and Cat_Id. Tile 2 starts an activity. */
    static final Object[][] TILES = {
            {Fragment_NewsList.class, R.string.news, null},
            {Fragment_BhaktiRadio.class, R.string.bhakti_radio, null},
            {Horiscope_Activity.class, R.string.home, null}, // the grid keeps its title
            {Fragment_RashiRashiSambandha_List.class, R.string.rashi_sambandha, null},
            {Fragment_BhaktiSangeetList.class, R.string.bhakti_sangeet, null},
            {Fragment_RashiSubhaGyan.class, R.string.nav_items_rashiko_shuva_gyan, null},
            {Fragment_rashiSwabhav.class, R.string.rashiko_swabhav, null},
            {Fragment_Saadesathhi.class, R.string.nav_item_mangalik_yog, null},
            {Fragment_General_Title_Desc.class, R.string.bastu_jankari, "3"},
            {Fragment_Mantra.class, R.string.kehi_mantraharu, null},
            {Fragment_Nakshetra_Rashi.class, R.string.nakshetra_rashi, null},
            {Fragment_Muhurta.class, R.string.muhurta, null},
            {Fragment_NavaGraha.class, R.string.nawa_graha_shanti_yantra, null},
            {Fragment_General_Title_Desc.class, R.string.sapanako_phal, "2"},
            {Fragment_General_Title_Desc.class, R.string.nav_items_barsako_nepalko_rashi, "1"},
            {Fragment_Grahan.class, R.string.grahan, null},
            {Fragment_UpcomingEvents.class, R.string.chad_parva, null},
            {Fragment_Videos.class, R.string.nav_item_nepali_video, null},
    };

    /** The screen opened by a drawer entry or a tile, once its content has arrived. */
    private static void assertOpened(MainActivity main, Object[] expected) {
        // Popped for every entry, not only Horiscope_Activity ones. A fragment entry should leave
        // nothing queued here, and popping anyway keeps the queue empty for the next Horiscope
        // check.
        Intent started = shadowOf(main).getNextStartedActivity();
        // Horiscope_Activity is only started as an intent, never built, so the container still
        // holds the screen that was there before.
        if (expected[0] == Horiscope_Activity.class) {
            assertEquals(Horiscope_Activity.class.getName(), started.getComponent().getClassName());
        } else {
            Fragment shown = shown(main);
            assertSame(expected[0], shown.getClass());
            // Every fragment screen must carry an arguments bundle, or this line throws. getString
            // returns null where no Cat_Id was put, which matches the null rows of the tables.
            assertEquals(expected[2], shown.getArguments().getString("Cat_Id"));
            // Passes once no progress dialog is showing, meaning the screen's content has arrived.
            // If the dialog stays up, await fails after 10 s of real time.
            await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
        }
        assertEquals(main.getString((Integer) expected[1]), main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() {
        MainActivity main = startApp();
        // Only even positions are tapped, 0 to 40, which gives 21 taps for the 21 rows of DRAWER.
        // For example, position 14 maps to row 7, the Fragment_General_Title_Desc screen with
        // Cat_Id "1".
        for (int position = 0; position <= 40; position += 2) {
            openDrawerItem(main, position);
            assertOpened(main, DRAWER[position / 2]);
        }
    }

    @Test
    public void eachHomeTileOpensItsScreenAndBackReturnsToTheGrid() {
        MainActivity main = startApp();
        for (int tile = 0; tile < 18; tile++) {
            // The grid is looked up anew on each pass because returning with back can give
            // Fragment_Home a new view, which would leave an earlier grid reference stale.
            RecyclerView grid = shown(main).getView().findViewById(R.id.NewsList);
            tapRow(grid, tile);
            assertOpened(main, TILES[tile]);
            // Tile 2 leaves Fragment_Home in the container and only starts an activity, so
            // pressing back there would leave Home instead of returning to it.
            if (tile != 2) {
                main.onBackPressed();
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            // Holds only if each tile's screen went on the back stack above Home.
            assertSame(Fragment_Home.class, shown(main).getClass());
        }
        // With Home at the bottom of the stack, back finishes MainActivity itself.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineTheOnlineOnlyEntriesShowTheNoInternetDialog() {
        // Set before startApp so that the app sees no network from its first screen onward.
        offline();
        MainActivity main = startApp();
        Fragment home = shown(main);
        // These positions map to DRAWER rows 4, 5, 6 and 18: Horiscope_Activity,
        // Fragment_AajaKoPanchanga, Fragment_UpcomingEvents and Fragment_Videos.
        for (int position : new int[]{8, 10, 12, 36}) {
            openDrawerItem(main, position);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(main.getString(R.string.no_internet), shadowOf(dialog).getTitle().toString());
            dialog.dismiss();
        }
        // The same four destinations and Fragment_Grahan, reached through tiles 2, 15, 16 and 17.
        // Each tap must show a dialog instead of opening anything.
        for (int tile : new int[]{2, 15, 16, 17}) {
            tapRow(home.getView().findViewById(R.id.NewsList), tile);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // The very same Fragment_Home instance must still be shown, and no activity may have been
        // started.
        assertSame(home, shown(main));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void optionsMenuRatesSharesShowsDisclaimersAndPrivacyPolicy() {
        MainActivity main = startApp();
        // With checking on, startActivity fails for any intent that no registered activity
        // resolves. At this point only the web address of the app resolves, so the rate action's
        // first attempt cannot succeed.
        shadowOf(main.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(UrlClass.AppLink)), browser);

        shadowOf(main).clickMenuItem(R.id.action_rate_app); // no market app: the web page opens
        assertEquals(UrlClass.AppLink, shadowOf(main).getNextStartedActivity().getDataString());
        // Once the market link resolves as well, the rate action opens the market link instead of
        // the web page.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(UrlClass.MarketLink)), browser);
        shadowOf(main).clickMenuItem(R.id.action_rate_app);
        assertEquals(UrlClass.MarketLink, shadowOf(main).getNextStartedActivity().getDataString());

        // Turned off so that the share chooser can start without a resolver being registered for
        // it.
        shadowOf(main.getApplication()).checkActivities(false);
        shadowOf(main).clickMenuItem(R.id.action_share_app);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT, and the text of that inner
        // intent must end with the app's link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(UrlClass.AppLink));

        shadowOf(main).clickMenuItem(R.id.action_disclaimers);
        assertEquals(main.getString(R.string.disclaimers), shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        // dialogText reads the text field of the Default_DIalog layout in the latest dialog.
        assertTrue(dialogText().startsWith("While extra effort"));

        shadowOf(main).clickMenuItem(R.id.action_privacy_policy);
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(WebView_News.class.getName(), privacy.getComponent().getClassName());
        // The privacy policy opens inside the app's WebView_News screen, with the address passed
        // in the follow_link extra.
        assertEquals(UrlClass.PRIVACY_POLICY_URL, privacy.getStringExtra("follow_link"));
    }
}
