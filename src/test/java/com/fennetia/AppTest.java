package com.fennetia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetia.activity.MainActivity;
import com.fennetia.activity.SplashScreen;
import com.fennetia.fragments.Fragment_BhaktiRadio;
import com.fennetia.fragments.Fragment_BhaktiSangeetList;
import com.fennetia.fragments.Fragment_Grahan;
import com.fennetia.fragments.Fragment_Mantra;
import com.fennetia.fragments.Fragment_Muhurta;
import com.fennetia.fragments.Fragment_Nakshetra_Rashi;
import com.fennetia.fragments.Fragment_NavaGraha;
import com.fennetia.model.RashifalJsonClass;
import com.fennetia.radio.RadioPlayer;
import com.fennetia.retrofit.ApiClient;
import com.fennetia.retrofit.DataClient;
import com.fennetia.utils.CheckValues;
import com.fennetia.utils.DateConverter;
import com.fennetia.utils.UrlClass;
import com.squareup.picasso.PicassoProvider;

import contentserver.ContentServer;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Common set-up of the app tests: the content server from stubs/ on a loopback port, the app's
 * addresses pointed at it, PicassoProvider started (Robolectric starts no providers), and the
 * app's process-wide lists emptied as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static ContentServer server;

    @Before
    public void pointAppAtContentServer() throws IOException {
        if (server == null) {
            server = ContentServer.start(0, Paths.get("stubs/data"));
        }
        pointAppAt(server.base());
        Robolectric.setupContentProvider(PicassoProvider.class);
        resetProcessState();
    }

    /**
     * Points the app's addresses and both Retrofit clients at base, the clients built anew as a
     * new process builds them. server.base() + "/missing" answers every request with 404.
     */
    static void pointAppAt(String base) {
        ApiClient.BASE_URL = base + "/";
        DataClient.BASE_URL = base + "/";
        ReflectionHelpers.setStaticField(ApiClient.class, "retrofit", null);
        ReflectionHelpers.setStaticField(DataClient.class, "retrofit", null);
        UrlClass.rashifal_daily = base + "/androidapp/get_rashifal_json.php?cat_id=1&cat=Daily";
        UrlClass.rashifal_weekly = base + "/androidapp/get_rashifal_json.php?cat_id=2&cat=Weekly";
        UrlClass.rashifal_monthly = base + "/androidapp/get_rashifal_json.php?cat_id=3&cat=Monthly";
        UrlClass.rashifal_yearly = base + "/androidapp/get_rashifal_json.php?cat_id=4&cat=Yearly";
        UrlClass.panchangaLink = base + "/androidapp/get_panchanga_json.php";
        UrlClass.news_url = base + "/androidapp/get_news_json.php";
    }

    /**
     * Points the app at a loopback server answering every request with body once gate is opened,
     * so that a test can act while a request is on its way.
     */
    static HttpServer pointAppAtHoldingServer(String body, CountDownLatch gate) throws IOException {
        HttpServer holder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        holder.setExecutor(Executors.newCachedThreadPool());
        holder.createContext("/", exchange -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        holder.start();
        pointAppAt("http://127.0.0.1:" + holder.getAddress().getPort());
        return holder;
    }

    /** What the content server answers at path. */
    static String fetch(String path) throws IOException {
        try (InputStream in = new URL(server.base() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Empties the app's process-wide lists and caches, as a new process has them. */
    static void resetProcessState() {
        SplashScreen.allJsonData = new ArrayList<>();
        Fragment_BhaktiRadio.resultCurBhaktiSangeet = new ArrayList<>();
        Fragment_BhaktiSangeetList.resultCurBhaktiSangeet = new ArrayList<>();
        Fragment_Grahan.resultList_Grahan = new ArrayList<>();
        Fragment_Mantra.resultList_Mantra = new ArrayList<>();
        Fragment_Muhurta.result_Cur_muhurta = new ArrayList<>();
        Fragment_Nakshetra_Rashi.result_rashi_nakshetra = new ArrayList<>();
        Fragment_NavaGraha.resultcur_navagraha = new ArrayList<>();
        RashifalJsonClass.rashifalJsonDaily = null;
        RashifalJsonClass.rashifalJsonWeekly = null;
        RashifalJsonClass.rashifalJsonMonthly = null;
        RashifalJsonClass.rashifalJsonYearly = null;
        CheckValues.isRadioOn = false;
    }

    @After
    public void releasePlayer() {
        RadioPlayer.stopPlaying();
        ReflectionHelpers.setStaticField(RadioPlayer.class, "mProgressDlg", null);
        ReflectionHelpers.setStaticField(RadioPlayer.class, "isShown", false);
    }

    static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Today in Nepal, where the app and the content server take their dates. */
    static LocalDate today() {
        return LocalDate.now(ZoneId.of("Asia/Kathmandu"));
    }

    static String todayInBs() {
        return DateConverter.adtoBs(today().getYear(), today().getMonthValue() - 1, today().getDayOfMonth());
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Lets 100 ms of the app's clock pass, with a little real time for the server to answer. */
    static void step() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Steps until cond holds, for at most 10 s of real time. */
    static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            step();
        }
        assertTrue("timed out", cond.getAsBoolean());
    }

    /** The controller of the MainActivity that startApp started last. */
    static ActivityController<MainActivity> mainController;

    /** Launches SplashScreen as the launcher does and lets its 2 s pass: MainActivity comes next. */
    static MainActivity startApp() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        for (int i = 0; i < 20; i++) {
            step();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return mainController.get();
    }

    /** Taps drawer row position, as a user does. */
    static void openDrawerItem(MainActivity main, int position) {
        ListView drawer = main.findViewById(R.id.drawerList);
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Waits until the screen in the container shows a list with at least one row. */
    static RecyclerView awaitList(MainActivity main) {
        await(() -> {
            Fragment f = shown(main);
            RecyclerView list = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.NewsList);
            return list != null && list.getAdapter() != null && list.getChildCount() > 0;
        });
        return shown(main).getView().findViewById(R.id.NewsList);
    }

    /** A single tap on row position of a list, through the list's own touch handling. */
    static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Text of the last dialog shown with Default_DIalog's layout. */
    static String dialogText() {
        return text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.textViewDefaultDialog);
    }

    /** Waits until a dialog with Default_DIalog's layout shows, and returns its text. */
    static String awaitDialogText() {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.textViewDefaultDialog) != null);
        return dialogText();
    }
}
