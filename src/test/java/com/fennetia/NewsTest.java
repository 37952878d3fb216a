package com.fennetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fennetia.activity.MainActivity;
import com.fennetia.activity.WebView_News;
import com.fennetia.fragments.FragmentNewsDetails;
import com.fennetia.fragments.Fragment_NewsList;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class NewsTest extends AppTest {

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
        list.scrollToPosition(5);
        await(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("सांस्कृतिक महोत्सव", title(list, 11));
        list.scrollToPosition(11);
        await(() -> list.getAdapter().getItemCount() == 18);
        assertEquals("साहित्य गोष्ठी", title(list, 17));

        SwipeRefreshLayout swipe = shown(main).getView().findViewById(R.id.swipe_refresh_layout);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        await(() -> list.getAdapter().getItemCount() == 6);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void offlineTheLastFetchedPageIsShownFromTheCache() {
        MainActivity main = startApp();
        openDrawerItem(main, 2);
        awaitList(main);
        offline();
        openDrawerItem(main, 0);
        openDrawerItem(main, 2);
        RecyclerView list = awaitList(main);
        assertSame(Fragment_NewsList.class, shown(main).getClass());
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("काठमाडौँमा हिउँदे वर्षा", text(list.getChildAt(0), R.id.news_title));
    }
}
