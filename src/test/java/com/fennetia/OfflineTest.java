/*
 * Runs the list screens of the drawer offline and under 404, both before and after each one has
 * loaded online once. A restart with resetProcessState empties the in-memory lists, so a row can
 * only come back through the database cache.
 */
package com.fennetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.fennetia.activity.MainActivity;
import com.fennetia.fragments.Fragment_Nakshetra_Rashi;
import com.fennetia.utils.AppConstant;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The list screens offline: the misc-row cache when there is one, the no-internet dialog when not. */
public class OfflineTest extends AppTest {

    /**
     * Drawer positions, each mapped to DRAWER row position / 2 in NavigationTest. On each of these
     * screens the first row carries R.id.horiscope_name.
     */
    static final int[] CACHED_LISTS = {4, 6, 18, 20, 26, 30, 32, 34, 38, 40};

    @Test
    public void withNothingCachedEachScreenShowsTheDialog() {
        offline();
        MainActivity main = startApp();
        // Adds positions 14 and 16 to CACHED_LISTS, and each screen here must show the no-internet
        // dialog.
        for (int position : new int[]{4, 6, 14, 16, 18, 20, 26, 30, 32, 34, 38, 40}) {
            openDrawerItem(main, position);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue("dialog at " + position, dialog.isShowing());
            assertEquals(main.getString(R.string.no_internet), shadowOf(dialog).getTitle().toString());
            dialog.dismiss();
        }
    }

    /** Opens each list of CACHED_LISTS online, so that it is cached, and returns its first rows. */
    static List<String> firstRowsOnline(MainActivity main) {
        List<String> online = new ArrayList<>();
        for (int position : CACHED_LISTS) {
            openDrawerItem(main, position);
            online.add(text(awaitList(main).getChildAt(0), R.id.horiscope_name));
        }
        return online;
    }

    @Test
    public void eachScreenShowsWhatItCachedWhenOnline() {
        MainActivity main = startApp();
        List<String> online = firstRowsOnline(main);
        // Finishing MainActivity and emptying the process lists leaves only what was written to
        // the database, as a new process would have it.
        main.finish();
        resetProcessState();
        offline();
        main = startApp();
        for (int i = 0; i < CACHED_LISTS.length; i++) {
            openDrawerItem(main, CACHED_LISTS[i]);
            RecyclerView list = awaitList(main);
            assertEquals("at " + CACHED_LISTS[i], online.get(i), text(list.getChildAt(0), R.id.horiscope_name));
        }
        assertFalse(Fragment_Nakshetra_Rashi.result_rashi_nakshetra.isEmpty());
        // Position 14 is the Cat_Id "1" screen, which must still show its title offline.
        openDrawerItem(main, 14);
        assertEquals("नेपालको वार्षिक राशिफल", text(shown(main).getView(), R.id.textView_general_title));
    }

    @Test
    public void anErrorStatusShowsWhatWasCachedOrElseTheErrorDialog() {
        pointAppAt(server.base() + "/missing");
        MainActivity main = startApp();
        for (int position : CACHED_LISTS) {
            openDrawerItem(main, position);
            assertEquals("at " + position, AppConstant.ERROR_STRING, awaitDialogText());
            ShadowDialog.getLatestDialog().dismiss();
        }
        pointAppAt(server.base());
        List<String> online = firstRowsOnline(main);
        // The process lists are emptied but the activity is kept, so under 404 the rows can only
        // come from the cache.
        resetProcessState();
        pointAppAt(server.base() + "/missing");
        for (int i = 0; i < CACHED_LISTS.length; i++) {
            openDrawerItem(main, CACHED_LISTS[i]);
            assertEquals("at " + CACHED_LISTS[i], online.get(i), text(awaitList(main).getChildAt(0), R.id.horiscope_name));
        }
    }
}
