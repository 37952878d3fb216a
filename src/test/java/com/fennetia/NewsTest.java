/*
 * Exercises the news list, drawer position 2, against content server pages of six rows each. The
 * tests cover the first load, opening a row's details, appending pages on scroll, pull-to-refresh
 * and the guard against asking for a page twice. They also cover the fallback to the cached page
 * on 404 or offline. Pages are fetched over real loopback HTTP, so every wait goes through
 * AppTest.await, which mixes short real sleeps with steps of the main looper clock.
 */
package com.fennetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fennetia.activity.MainActivity;
import com.fennetia.database.Database_FenneTia;
import com.fennetia.activity.WebView_News;
import com.fennetia.fragments.FragmentNewsDetails;
import com.fennetia.fragments.Fragment_NewsList;
import com.fennetia.utils.AppConstant;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class NewsTest extends AppTest {

    /**
     * Reads the fragment's loaded data, not views, because rows scrolled off the screen have no
     * child view. The position therefore counts every row loaded so far.
     */
    static String title(RecyclerView list, int position) {
        return ((Fragment_NewsList) shown((MainActivity) list.getContext())).resultCur_News.get(position).getTitle();
    }

    @Test
    public void newsRowOpensDetailsAndViewInWebOpensTheArticle() {
        MainActivity main = startApp();
        openDrawerItem(main, 2);
        RecyclerView list = awaitList(main);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("काठमाडौँमा हिउँदे वर्षा", text(list.getChildAt(0), R.id.news_title));

        // Row 1 is the second article, so its link is expected to end in /news/2.
        tapRow(list, 1);
        FragmentNewsDetails details = (FragmentNewsDetails) shown(main);
        assertEquals("पर्यटक सङ्ख्या बढ्यो", text(details.getView(), R.id.newsDetailsTitle));
        assertEquals("पर्यटक सङ्ख्या बढ्यो। विस्तृत समाचार वेबसाइटमा पढ्नुहोस्।", text(details.getView(), R.id.newsDoc));
        details.getView().findViewById(R.id.viewInweb).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebView_News.class.getName(), web.getComponent().getClassName());
        assertEquals(server.base() + "/news/2", web.getStringExtra("follow_link"));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPagesAndRefreshStartsOver() {
        MainActivity main = startApp();
        openDrawerItem(main, 2);
        RecyclerView list = awaitList(main);
        // Position 5 is the last row of the first page. Reaching it asks for the next six, giving
        // 12 rows, and position 11 then gives 18.
        list.scrollToPosition(5);
        await(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("सांस्कृतिक महोत्सव", title(list, 11));
        list.scrollToPosition(11);
        await(() -> list.getAdapter().getItemCount() == 18);
        assertEquals("साहित्य गोष्ठी", title(list, 17));

        SwipeRefreshLayout swipe = shown(main).getView().findViewById(R.id.swipe_refresh_layout);
        // The listener is called directly because setRefreshing does not call it. A refresh
        // reloads only the first page, so the count drops back to 6.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        await(() -> list.getAdapter().getItemCount() == 6);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void theBottomAsksForTheNextPageOnceAndAOneItemListForNone() throws IOException {
        MainActivity main = startApp();
        openDrawerItem(main, 2);
        RecyclerView list = awaitList(main);
        CountDownLatch gate = new CountDownLatch(1);
        // The held response is exactly the page the content server gives at start=6, so the only
        // difference from a normal scroll is its timing.
        HttpServer holder = pointAppAtHoldingServer(fetch("/androidapp/get_news_json.php?start=6"), gate);
        list.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        // the bottom is reached again while the next page is on its way
        for (RecyclerView.OnScrollListener listener : ReflectionHelpers.<List<RecyclerView.OnScrollListener>>getField(list, "mScrollListeners")) {
            listener.onScrolled(list, 0, 0);
        }
        gate.countDown();
        await(() -> list.getAdapter().getItemCount() >= 12);
        // Ten more steps move the app clock by 1 s. If the repeated bottom had sent a second
        // request, the count would pass 12 and reach 18.
        for (int i = 0; i < 10; i++) {
            step();
        }
        assertEquals(12, list.getAdapter().getItemCount());
        holder.stop(0);

        offline();
        Database_FenneTia db = new Database_FenneTia(main);
        db.open();
        // Stores a one-element JSON array under key 13, which this test expects the news screen to
        // read when offline.
        db.updateMiscData("[{\"title\":\"एउटा समाचार\"}]", 13);
        db.close();
        // Going to Home and back to news builds a new list screen, and that screen loads from the
        // cache written above.
        openDrawerItem(main, 0);
        openDrawerItem(main, 2);
        assertEquals(1, awaitList(main).getAdapter().getItemCount());
    }

    @Test
    public void errorStatusesShowTheErrorOrTheCacheAndLeaveTheListAsItWas() {
        // Every request under /missing gets a 404.
        pointAppAt(server.base() + "/missing");
        MainActivity main = startApp();
        openDrawerItem(main, 2);
        assertEquals(AppConstant.ERROR_STRING, awaitDialogText()); // nothing cached yet
        ShadowDialog.getLatestDialog().dismiss();

        pointAppAt(server.base());
        openDrawerItem(main, 0);
        openDrawerItem(main, 2);
        RecyclerView list = awaitList(main);
        pointAppAt(server.base() + "/missing");
        SwipeRefreshLayout swipe = shown(main).getView().findViewById(R.id.swipe_refresh_layout);
        // A refresh under 404 must still stop the spinner.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        await(() -> !swipe.isRefreshing());
        list.scrollToPosition(5);
        // Reaching the bottom under 404 shows this toast, and the list keeps its six rows.
        await(() -> "No more news.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, list.getAdapter().getItemCount());

        openDrawerItem(main, 0);
        openDrawerItem(main, 2);
        // The failed refresh and the failed page left the cached first page as it was, so a new
        // screen still opens with the first article.
        assertEquals("काठमाडौँमा हिउँदे वर्षा", text(awaitList(main).getChildAt(0), R.id.news_title));
    }

    @Test
    public void offlineTheLastFetchedPageIsShownFromTheCache() {
        MainActivity main = startApp();
        openDrawerItem(main, 2);
        awaitList(main);
        // Going offline only after one online load leaves exactly that page in the cache.
        offline();
        openDrawerItem(main, 0);
        openDrawerItem(main, 2);
        RecyclerView list = awaitList(main);
        assertSame(Fragment_NewsList.class, shown(main).getClass());
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("काठमाडौँमा हिउँदे वर्षा", text(list.getChildAt(0), R.id.news_title));
    }
}
