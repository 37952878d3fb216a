/*
 * Robolectric tests of three entry points. The first checks a notification page: it loads its link
 * with a banner ad and returns to MainActivity on back. The second checks the Bikram Sambat
 * converter screen, and the third the share action. Each test builds its activity through
 * Robolectric and checks the intents the shadow records, without launching anything for real.
 */
package com.fennetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fennetia.activity.MainActivity;
import com.fennetia.activity.TestActivity;
import com.fennetia.activity.WebView_Notification;
import com.fennetia.utils.AppConstant;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActivitiesTest extends AppTest {

    @Test
    public void notificationLinkOpensItsPageAndBackGoesToMain() {
        // The shadow WebView only records the last URL it was asked to load, so the check compares
        // addresses and no page is fetched.
        String link = server.base() + "/news/3";
        Intent intent = new Intent(context(), WebView_Notification.class).putExtra("follow_link", link);
        WebView_Notification page = Robolectric.buildActivity(WebView_Notification.class, intent).setup().get();
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        LinearLayout banner = page.findViewById(R.id.adViewContainer);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // Back is called directly. The shadow records the intent it starts, and MainActivity is
        // not run.
        page.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void testActivityShowsTheTypedDateInBikramSambat() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editText_year)).setText("2026");
        ((EditText) activity.findViewById(R.id.editTextMonth)).setText("11"); // zero-based, as adtoBs takes it
        ((EditText) activity.findViewById(R.id.editTextDay)).setText("17");
        activity.findViewById(R.id.button2).performClick();
        // Month 11 counts from zero, so the input is 17 December 2026. The expected year, month,
        // day and weekday are written in Devanagari numerals and names.
        assertEquals("२०८३, पुस २, बिहीबार", text(activity.getWindow().getDecorView(), R.id.textViewDisp));
    }

    @Test
    public void shareThisAppOffersTheStoreLinkInAChooser() {
        MainActivity main = startApp();
        // The chooser is started from main, so it is main's shadow that records it.
        AppConstant.shareThisApp(main);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual send intent travels inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.fennetia"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getString(R.string.app_name)));
    }
}
