/*
 * Walks the app's content screens under Robolectric. Each test opens a drawer entry on a freshly
 * started MainActivity, waits for its list or text to arrive from the local test server, and
 * compares what is laid out with the fixture data. The rashifal is a separate activity, so
 * openRashifal builds it from the intent MainActivity starts, and page() selects a ViewPager tab
 * and finds that tab's fragment. waiting() and waits() read the progress dialogs Robolectric has
 * recorded: the first tells whether a download is still pending, and the second serves as a count
 * of downloads started. Several tests hold the server's answer on a CountDownLatch so they can
 * leave a screen while its download is still running.
 */
package com.fennetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fennetia.activity.MainActivity;
import com.fennetia.activity.SplashScreen;
import com.fennetia.activity.VideoList;
import com.fennetia.activity.VideoPlayer;
import com.fennetia.database.Database_FenneTia;
import com.fennetia.fragments.FragmentMantra_Dtls;
import com.fennetia.fragments.FragmentShubhaGyan_Dtl;
import com.fennetia.fragments.Fragment_GrahanDetails;
import com.fennetia.fragments.Fragment_MangalikDtl;
import com.fennetia.fragments.Fragment_Mantra_SubCategory;
import com.fennetia.fragments.Fragment_MuhurtDtl;
import com.fennetia.fragments.Fragment_Nakshetra_dtl;
import com.fennetia.fragments.Fragment_Navagraha_dtl;
import com.fennetia.rashifal.Fragment_RashiFal_Dainik;
import com.fennetia.rashifal.Fragment_Rashifal_Monthly;
import com.fennetia.rashifal.Fragment_Rashifal_Weekly;
import com.fennetia.rashifal.Fragment_Rashifal_Yearly;
import com.fennetia.rashifal.Horiscope_Activity;
import com.fennetia.utils.AppConstant;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class ScreensTest extends AppTest {

    static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only children that are currently laid out are read, not every adapter item, so the
        // expected lists must fit on the test's screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    /** Opens a drawer entry, checks its list, taps row `row` and returns the list of the screen that opens. */
    static RecyclerView openAndTap(int position, List<String> listed, int row, Class<? extends Fragment> next) {
        MainActivity main = startApp();
        openDrawerItem(main, position);
        RecyclerView list = awaitList(main);
        assertEquals(listed, rows(list, R.id.horiscope_name));
        tapRow(list, row);
        // assertSame on the class demands exactly that fragment type, so a subclass would fail.
        assertSame(next, shown(main).getClass());
        return awaitList(main);
    }

    /**
     * Index i holds the fragment class of pager tab i, so page() can find a tab's fragment by its
     * class; the order must follow the pager's tabs.
     */
    static final Class<?>[] TABS = {Fragment_RashiFal_Dainik.class, Fragment_Rashifal_Weekly.class, Fragment_Rashifal_Monthly.class, Fragment_Rashifal_Yearly.class};

    /** Opens the rashifal from the drawer, as MainActivity starts it. */
    static ActivityController<Horiscope_Activity> openRashifal(MainActivity main) {
        openDrawerItem(main, 8);
        // Robolectric only records the started intent, so the rashifal activity is built from it
        // and taken through setup (create, start, resume, visible).
        return Robolectric.buildActivity(Horiscope_Activity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Shows tab and returns its page. */
    static View page(Horiscope_Activity rashifal, int tab) {
        ((ViewPager) rashifal.findViewById(R.id.pager)).setCurrentItem(tab);
        // Idling the main looper lets the pager attach the tab's fragment and create its view
        // before the fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : rashifal.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == TABS[tab]) return f.getView();
        }
        // Gives null when the pager holds no fragment of that class, for example a tab whose page
        // was released.
        return null;
    }

    /** Whether a progress dialog is still up. */
    static boolean waiting() {
        // getShownDialogs also keeps dialogs that were dismissed, hence the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) return true;
        }
        return false;
    }

    /** How many progress dialogs have been shown. */
    static long waits() {
        // Dismissed dialogs count too, so the difference between two calls is the number of
        // progress dialogs opened in between.
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof ProgressDialog).count();
    }

    static ListView awaitSigns(View page) {
        ListView list = page.findViewById(R.id.listv);
        // Both conditions matter: the adapter is set when the data arrives, but rows exist only
        // after layout.
        await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void rashifalTabsListTheTwelveSignsForEachPeriod() {
        Horiscope_Activity rashifal = openRashifal(startApp()).get();
        // Holds the expected first description of the first sign for tabs 0 to 3, in TABS order.
        String[] first = {"आज परिवारमा खुसी छाउनेछ।", "यो हप्ता यात्राको योग छ।", "यो महिना धन लाभ हुनेछ।", "यो वर्ष स्वास्थ्यमा ध्यान दिनुहोला।"};
        for (int tab = 0; tab < 4; tab++) {
            View page = page(rashifal, tab);
            ListView list = awaitSigns(page);
            assertEquals(12, list.getAdapter().getCount());
            assertEquals("मेष", text(list.getChildAt(0), R.id.horiscope_name));
            assertEquals(first[tab], text(list.getChildAt(0), R.id.textViewDesc));
            // The date line starts with today's Bikram Sambat date and may carry more text after
            // it.
            assertTrue(text(page, R.id.textViewDateRashiFal).startsWith(todayInBs()));
        }
        page(rashifal, 0); // the yearly page's view goes, and comes again with its signs once
        // A count of 12 rather than 24 shows that the rebuilt page did not append the signs a
        // second time to rows it still held.
        assertEquals(12, awaitSigns(page(rashifal, 3)).getAdapter().getCount());
    }

    @Test
    public void aFailedRashifalDownloadShowsTheErrorAndIsAskedForAgain() {
        MainActivity main = startApp();
        // Once pointed at /missing, every rashifal download is expected to fail.
        pointAppAt(server.base() + "/missing");
        Horiscope_Activity rashifal = openRashifal(main).get();
        for (int tab = 0; tab < 4; tab++) {
            View page = page(rashifal, tab);
            // The error is checked only after the progress dialog is gone, and the date line stays
            // hidden for a failed tab.
            await(() -> !waiting());
            assertEquals(View.GONE, page.findViewById(R.id.textViewDateRashiFal).getVisibility());
            assertEquals(AppConstant.ERROR_STRING, dialogText());
        }
        pointAppAt(server.base());
        // A new activity, after pointing back at the server, must load every tab, so a failure is
        // not kept as the tab's result.
        rashifal = openRashifal(main).get();
        for (int tab = 0; tab < 4; tab++) {
            assertEquals(12, awaitSigns(page(rashifal, tab)).getAdapter().getCount());
        }
    }

    @Test
    public void leavingTheRashifalWhileItLoadsIsSafe() throws IOException {
        MainActivity main = startApp();
        CountDownLatch gate = new CountDownLatch(1);
        // The held server answers with the body the normal server gives for this path, but only
        // after the latch is released.
        HttpServer holder = pointAppAtHoldingServer(fetch("/androidapp/get_rashifal_json.php?cat_id=1"), gate);
        ActivityController<Horiscope_Activity> rashifal = openRashifal(main);
        // Visiting every tab starts all four downloads before the screen goes.
        for (int tab = 0; tab < 4; tab++) {
            page(rashifal.get(), tab);
        }
        rashifal.pause().stop().destroy();
        // Destroying the activity must also close its progress dialog.
        assertFalse(waiting());
        gate.countDown();
        // No assertion follows: the test passes as long as nothing throws while the late answers
        // are delivered.
        for (int i = 0; i < 20; i++) {
            step(); // the four downloads end after the screen has gone
        }
        holder.stop(0);
    }

    @Test
    public void nepaliPatroShowsTodaysPanchangaWithBothDates() {
        MainActivity main = startApp();
        openDrawerItem(main, 10);
        View screen = shown(main).getView();
        // The tithi text fills only once the download arrives, so its length signals that the rest
        // can be checked.
        await(() -> text(screen, R.id.textViewTithi).length() > 0);
        // The pattern "yyyy, MMMM dd" gives for example "2026, December 17", the same form the
        // panchanga rows are keyed by.
        assertEquals(today().format(DateTimeFormatter.ofPattern("yyyy, MMMM dd", Locale.ENGLISH)), text(screen, R.id.textViewDateEnglish));
        assertEquals(todayInBs(), text(screen, R.id.textViewDateNepali));
        assertEquals("प्रतिपदा", text(screen, R.id.textViewTithi));
        assertEquals("मेष", text(screen, R.id.textViewChandraRashi));
    }

    @Test
    public void aPanchangaDownloadThatFailsOrLacksTodayShowsTheErrorOnce() throws IOException {
        MainActivity main = startApp();
        pointAppAt(server.base() + "/missing");
        openDrawerItem(main, 10);
        assertEquals(AppConstant.ERROR_STRING, awaitDialogText());
        // The error dialog is dismissed so that the later awaitDialogText reads the next one.
        ShadowDialog.getLatestDialog().dismiss();

        // Replacing today's key with another date keeps a valid download that has no row for
        // today, which is the second way to end in the error.
        String yesterday = fetch("/androidapp/get_panchanga_json.php")
                .replace(today().format(DateTimeFormatter.ofPattern("yyyy, MMMM dd", Locale.ENGLISH)), "2000, January 01");
        // A latch already at zero holds nothing back; this server is used only to serve the
        // altered body.
        HttpServer holder = pointAppAtHoldingServer(yesterday, new CountDownLatch(0));
        // Switching to entry 0 first makes the next open of entry 10 start the panchanga screen
        // anew, and waits is read after that so only this screen's dialogs count.
        openDrawerItem(main, 0);
        long waits = waits();
        openDrawerItem(main, 10);
        assertEquals(AppConstant.ERROR_STRING, awaitDialogText());
        // The extra steps give a retrying screen time to open another progress dialog, which the
        // count below would catch.
        for (int i = 0; i < 10; i++) {
            step();
        }
        assertEquals(1, waits() - waits); // downloaded once
        holder.stop(0);
    }

    @Test
    public void leavingThePanchangaWhileItLoadsKeepsItsRows() throws IOException {
        MainActivity main = startApp();
        CountDownLatch gate = new CountDownLatch(1);
        HttpServer holder = pointAppAtHoldingServer(fetch("/androidapp/get_panchanga_json.php"), gate);
        // Opening the panchanga screen and leaving it at once leaves its download running with no
        // screen, while the latch still holds the answer.
        openDrawerItem(main, 10);
        openDrawerItem(main, 0);
        gate.countDown();
        Database_FenneTia db = new Database_FenneTia(main);
        String todayKey = today().format(DateTimeFormatter.ofPattern("yyyy, MMMM dd", Locale.ENGLISH));
        // Each poll opens and closes its own connection; a date with no row reads as an array of
        // nulls, hence the check on element 0.
        await(() -> {
            db.open();
            try {
                return db.return_PANCHANGA_NWEList(todayKey)[0] != null;
            } catch (SQLiteException e) {
                return false; // the download drops and rebuilds the table before it stores the rows
            } finally {
                db.close();
            }
        });
        for (int i = 0; i < 10; i++) {
            step();
        }
        holder.stop(0); // the rows are stored: opened again, the screen downloads nothing
        openDrawerItem(main, 10);
        assertEquals("प्रतिपदा", text(shown(main).getView(), R.id.textViewTithi));
    }

    @Test
    public void chadParvaListsEventsWithTheirDateAndDaysLeft() {
        MainActivity main = startApp();
        openDrawerItem(main, 12);
        RecyclerView list = awaitList(main);
        assertEquals(7, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        // textView_desc holds an ISO date such as 2026-12-24, which LocalDate.parse reads
        // directly.
        long left = ChronoUnit.DAYS.between(today(), LocalDate.parse(text(row, R.id.textView_desc)));
        StringBuilder digits = new StringBuilder();
        for (char c : text(row, R.id.textView_DaysLeft).trim().toCharArray()) {
            // Each Devanagari digit maps to its ASCII digit by its offset from '०', so "१५"
            // becomes "15"; any other character would make parseLong fail.
            digits.append((char) (c - '०' + '0'));
        }
        assertEquals(left, Long.parseLong(digits.toString()));
    }

    @Test
    public void catIdEntriesShowTheirTextAndTrackTheirTitle() {
        MainActivity main = startApp();
        // Each pair is {drawer position, index into SplashScreen.allJsonData}, e.g. position 14
        // shows item 1.
        int[][] entries = {{14, 1}, {22, 2}, {24, 3}, {28, 4}};
        for (int[] entry : entries) {
            openDrawerItem(main, entry[0]);
            String title = SplashScreen.allJsonData.get(entry[1]).getTitle();
            assertEquals(title, text(shown(main).getView(), R.id.textView_general_title));
            // The screen shows the detail without any "&nbsp;", so the expected text has them
            // removed too.
            assertEquals(SplashScreen.allJsonData.get(entry[1]).getDetail().replace("&nbsp;", ""), text(shown(main).getView(), R.id.newsDoc));
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
            // The newest line logged under the Analytics tag must name the screen just opened, so
            // each entry has to log its own view.
            assertEquals("screen view: " + title, logs.get(logs.size() - 1).msg);
        }
        // Pins the fixture, so the checks above are known to run against item 1's expected title.
        assertEquals("नेपालको वार्षिक राशिफल", SplashScreen.allJsonData.get(1).getTitle());
    }

    @Test
    public void rashiSambandhaListsTheGeneralEntries() {
        MainActivity main = startApp();
        openDrawerItem(main, 16);
        RecyclerView list = awaitList(main);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("राशि राशिबीचको सम्बन्ध", text(list.getChildAt(0), R.id.horiscope_name));
        // Only the start of the description is compared.
        assertTrue(text(list.getChildAt(0), R.id.textView_desc).startsWith("मेष र सिंह"));
    }

    @Test
    public void shubhaGyanRowOpensItsDetails() {
        // Tapping row 1 opens the details of the second listed sign.
        RecyclerView details = openAndTap(18, Arrays.asList("मेष राशि", "वृष राशि"), 1, FragmentShubhaGyan_Dtl.class);
        assertEquals(Arrays.asList("शुभ रङ", "शुभ अङ्क"), rows(details, R.id.horiscope_name));
        assertEquals(Arrays.asList("सेतो", "६"), rows(details, R.id.textView_desc));
    }

    @Test
    public void mangalikYogRowOpensItsDetails() {
        RecyclerView details = openAndTap(20, Arrays.asList("मांगलिक दोष", "दोष निवारण"), 1, Fragment_MangalikDtl.class);
        assertEquals(Arrays.asList("उपाय", "दान"), rows(details, R.id.horiscope_name));
    }

    @Test
    public void navagrahaRowOpensItsMantras() {
        RecyclerView details = openAndTap(26, Arrays.asList("सूर्य", "चन्द्र"), 1, Fragment_Navagraha_dtl.class);
        assertEquals(Arrays.asList("ॐ श्रां श्रीं श्रौं सः चन्द्रमसे नमः"), rows(details, R.id.textView_desc));
    }

    @Test
    public void rashiSwabhavListsEveryEntryOfItsCategories() {
        MainActivity main = startApp();
        openDrawerItem(main, 30);
        RecyclerView list = awaitList(main);
        // Rows come one per entry, so a category with two entries shows its name twice.
        assertEquals(Arrays.asList("स्वभाव", "स्वभाव", "कमजोरी"), rows(list, R.id.horiscope_name));
        assertEquals("जिद्दी स्वभाव।", text(list.getChildAt(2), R.id.textView_desc));
    }

    @Test
    public void mantraCategoryOpensItsTitlesAndATitleItsText() {
        RecyclerView titles = openAndTap(32, Arrays.asList("गणेश मन्त्र", "शिव मन्त्र"), 0, Fragment_Mantra_SubCategory.class);
        // The repeated title shows that titles are listed as they come, without merging.
        assertEquals(Arrays.asList("गणेश गायत्री", "मूल मन्त्र", "ध्यान", "ध्यान"), rows(titles, R.id.horiscope_name));
        // A view's context here is the activity that hosts it, so MainActivity is recovered
        // without keeping a reference from openAndTap.
        MainActivity main = (MainActivity) titles.getContext();
        tapRow(titles, 1);
        FragmentMantra_Dtls mantra = (FragmentMantra_Dtls) shown(main);
        assertEquals("मूल मन्त्र", text(mantra.getView(), R.id.textView_general_title));
        assertEquals("ॐ गं गणपतये नमः", text(mantra.getView(), R.id.newsDoc));
    }

    @Test
    public void grahanRowOpensItsDetails() {
        RecyclerView details = openAndTap(34, Arrays.asList("सूर्य ग्रहण", "चन्द्र ग्रहण"), 1, Fragment_GrahanDetails.class);
        assertEquals(Arrays.asList("भदौको चन्द्र ग्रहण", "ग्रहणमा के गर्ने"), rows(details, R.id.horiscope_name));
    }

    @Test
    public void muhurtaRowOpensItsDates() {
        RecyclerView details = openAndTap(38, Arrays.asList("विवाह मुहूर्त", "व्रतबन्ध मुहूर्त"), 0, Fragment_MuhurtDtl.class);
        assertEquals(Arrays.asList("माघ", "फागुन"), rows(details, R.id.horiscope_name));
    }

    @Test
    public void nakshetraRashiRowOpensItsNakshetras() {
        MainActivity main = startApp();
        openDrawerItem(main, 40);
        RecyclerView list = awaitList(main);
        assertEquals(12, list.getAdapter().getItemCount());
        // The static nakshetra list fills separately from the 12 rows already shown, so the test
        // waits for it before tapping row 11, the last sign.
        await(() -> !com.fennetia.fragments.Fragment_Nakshetra_Rashi.result_rashi_nakshetra.isEmpty());
        tapRow(list, 11);
        assertSame(Fragment_Nakshetra_dtl.class, shown(main).getClass());
        assertEquals(Arrays.asList("पूर्वभाद्रपद, उत्तरभाद्रपद, रेवती"), rows(awaitList(main), R.id.textView_desc));
    }

    @Test
    public void videoThumbnailPlaysAndViewAllListsTheCategory() {
        MainActivity main = startApp();
        openDrawerItem(main, 36);
        RecyclerView cards = awaitList(main);
        assertEquals("भजन", text(cards.getChildAt(0), R.id.textViewSms));
        // imageViewVideoTwo is the second thumbnail on the first card, and clicking it starts
        // VideoPlayer for that video.
        cards.getChildAt(0).findViewById(R.id.imageViewVideoTwo).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
        // Robolectric only records the intent, so VideoPlayer is built from it to check its title
        // and the embed address its WebView loaded.
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, play).setup().get();
        assertEquals("भजन", player.getSupportActionBar().getTitle().toString());
        assertEquals("सन्ध्या आरती", text(player.getWindow().getDecorView(), R.id.video_title));
        assertEquals("https://www.youtube.com/embed/bhajan00002", shadowOf((WebView) player.findViewById(R.id.web_view)).getLastLoadedUrl());

        cards.getChildAt(0).findViewById(R.id.textViewViewAll).performClick();
        Intent all = shadowOf(main).getNextStartedActivity();
        // "View all" starts VideoList for the card's category, which must list all three of its
        // videos.
        AppCompatActivity videoList = Robolectric.buildActivity(VideoList.class, all).setup().get();
        assertEquals("भजन", videoList.getSupportActionBar().getTitle().toString());
        RecyclerView videos = videoList.findViewById(R.id.NewsList);
        assertEquals(Arrays.asList("बिहानको भजन", "सन्ध्या आरती", "कृष्ण भजन"), rows(videos, R.id.horiscope_name));
        tapRow(videos, 2);
        Intent third = shadowOf(videoList).getNextStartedActivity();
        // The extras carry the tapped video's code and title under VIDEOCODE and VIDEOTITLE.
        assertEquals("bhajan00003", third.getStringExtra("VIDEOCODE"));
        assertEquals("कृष्ण भजन", third.getStringExtra("VIDEOTITLE"));

        // the card bound again to the category of one video shows one thumbnail
        RecyclerView.Adapter adapter = cards.getAdapter();
        // Binding adapter position 1 into the first card's holder reuses that view for the next
        // category.
        adapter.bindViewHolder(cards.getChildViewHolder(cards.getChildAt(0)), 1);
        assertEquals(View.GONE, cards.getChildAt(0).findViewById(R.id.imageViewVideoTwo).getVisibility());
    }
}
