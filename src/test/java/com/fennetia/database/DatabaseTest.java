/*
 * Exercises Database_FenneTia directly on Robolectric's SQLite. The misc table holds one text per
 * id, and the panchanga table holds one row of 11 fields per date.
 */
package com.fennetia.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    Database_FenneTia db;

    @Before
    public void open() {
        db = new Database_FenneTia(RuntimeEnvironment.getApplication());
        db.open();
    }

    @Test
    public void miscRowsAreUpdatedAndReadById() {
        assertTrue(db.is_TABLE_MISC_Empty());
        // With 18 rows inserted, id 13 exists and id 19 does not.
        for (int i = 0; i < 18; i++) {
            db.insertInto_Misc("No data yet");
        }
        assertEquals(1, db.updateMiscData("[{\"title\":\"x\"}]", 13));
        assertEquals("[{\"title\":\"x\"}]", db.return_List_Misc(13));
        assertEquals("No data yet", db.return_List_Misc(12));
        // Updating a missing id reports 0 rows and adds none, so reading that id gives null.
        assertEquals(0, db.updateMiscData("[]", 19));
        assertNull(db.return_List_Misc(19));
        assertFalse(db.is_TABLE_MISC_Empty());
    }

    @Test
    public void panchangaRowsAreFoundByDate() {
        // The row has eleven fields, and the first is the date key in the "yyyy, MMMM dd" form the
        // screen looks up.
        String[] today = {"2026, December 17", "२०८३, पुस २", "प्रतिपदा", "बव", "विष्कम्भ", "अश्विनी", "०६:५०", "१७:१०", "१२:००", "पूर्व", "मेष"};
        String[] tomorrow = today.clone();
        tomorrow[0] = "2026, December 18";
        tomorrow[2] = "द्वितीया";
        assertTrue(db.isPANCHANGA_NWETableEmpty());
        db.insertIntoTablePANCHANGA_NWEList(today);
        db.insertIntoTablePANCHANGA_NWEList(tomorrow);
        assertArrayEquals(tomorrow, db.return_PANCHANGA_NWEList("2026, December 18"));
        // A date with no row gives an array of 11 nulls, not null.
        assertArrayEquals(new String[11], db.return_PANCHANGA_NWEList("2026, December 19"));
        // alterTablePANCHANGA_NWEList leaves the table empty.
        db.alterTablePANCHANGA_NWEList();
        assertTrue(db.isPANCHANGA_NWETableEmpty());
    }
}
