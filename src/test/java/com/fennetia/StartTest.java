/*
 * Starts the app through its splash screen and checks what MainActivity shows first. It also
 * checks that a start which cannot reach the server keeps the texts an earlier start stored.
 */
package com.fennetia;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennetia.activity.MainActivity;
import com.fennetia.activity.SplashScreen;
import com.fennetia.fragments.Fragment_Home;

import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void splashOpensMainWithDrawerAndHomeGridShowingToday() {
        MainActivity main = startApp();
        ListView drawer = main.findViewById(R.id.drawerList);
        int entries = 0;
        // Only enabled rows are counted, so the separator rows, which the drawer disables, are
        // left out of the 21.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            entries += drawer.getAdapter().isEnabled(i) ? 1 : 0;
        }
        assertEquals(21, entries);
        assertEquals(main.getString(R.string.home), main.getSupportActionBar().getTitle().toString());
        Fragment_Home home = (Fragment_Home) shown(main);
        RecyclerView grid = home.getView().findViewById(R.id.NewsList);
        assertEquals(18, grid.getAdapter().getItemCount());
        String ad = PreferenceManager.getDefaultSharedPreferences(main).getString("DATE_AD", null);
        String bs = PreferenceManager.getDefaultSharedPreferences(main).getString("DATE_BS", null);
        // The AD date is stored as for example "17 December, 2026", a different pattern from the
        // panchanga's "2026, December 17".
        assertEquals(today().format(DateTimeFormatter.ofPattern("d MMMM, yyyy", Locale.ENGLISH)), ad);
        assertEquals(todayInBs(), bs);
        assertEquals(ad, text(home.getView(), R.id.textViewAajaEngDate));
        assertEquals(bs, text(home.getView(), R.id.textViewAajaDAte));
    }

    @Test
    public void aFailedFetchAtTheStartLeavesTheCachedTexts() {
        startApp().finish(); // online: the texts are fetched and cached
        String title = SplashScreen.allJsonData.get(1).getTitle();
        // After the reset, the second start points at a failing path and can only show the title
        // the first start stored.
        resetProcessState();
        pointAppAt(server.base() + "/missing");
        startApp();
        assertEquals(title, SplashScreen.allJsonData.get(1).getTitle());
    }
}
