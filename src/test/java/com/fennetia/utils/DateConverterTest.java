/*
 * Checks Gregorian to Bikram Sambat conversion against known dates. adtoBs counts from an anchor
 * day and convertADtoBSNew uses a yearly table. Both print the year, the month name, the day and
 * the weekday, with Devanagari digits.
 */
package com.fennetia.utils;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateConverterTest {

    @Test
    public void knownDatesConvertToBikramSambatWithWeekday() {
        // adtoBs counts months from 0, as java.util.Calendar does, so (2019, 1, 27) is 27 February
        // 2019; convertADtoBSNew gets that same day as (2019, 2, 27).
        assertEquals("२०७५, फागुन १५, बुधवार", DateConverter.adtoBs(2019, 1, 27)); // the anchor
        // the first day of BS 2077 .. 2082, each a row of the month table
        assertEquals("२०७७, बैशाख १, सोमबार", DateConverter.adtoBs(2020, 3, 13));
        // The day before BS 2077 begins must be day 30 of the last month of 2076.
        assertEquals("२०७६, चैत ३०, आइतबार", DateConverter.adtoBs(2020, 3, 12));
        assertEquals("२०७८, बैशाख १, बुधवार", DateConverter.adtoBs(2021, 3, 14));
        assertEquals("२०७९, बैशाख १, बिहीबार", DateConverter.adtoBs(2022, 3, 14));
        assertEquals("२०८०, बैशाख १, शुक्रवार", DateConverter.adtoBs(2023, 3, 14));
        assertEquals("२०८१, बैशाख १, शनिबार", DateConverter.adtoBs(2024, 3, 13));
        assertEquals("२०८२, बैशाख १, सोमबार", DateConverter.adtoBs(2025, 3, 14));
    }

    @Test
    public void yearlyTableRunsFromBs2000To2075() {
        assertEquals("२०००, पुस १७, शनिबार", DateConverter.convertADtoBSNew(1944, 1, 1));
        assertEquals("२०७५, फागुन १५, बुधवार", DateConverter.convertADtoBSNew(2019, 2, 27));
    }

    @Test
    public void digitsAreDevanagari() {
        assertEquals("२०७५", DateConverter.convertToNepaliDigit(2075));
        assertEquals("१०", DateConverter.convertToNepaliDigit(10));
        // Zero gives an empty string rather than "०".
        assertEquals("", DateConverter.convertToNepaliDigit(0));
    }

    @Test
    public void datesBeforeTheAnchorCountFromTheYearlyTable() {
        assertEquals("२०७५, फागुन १४, मंगलवार", DateConverter.adtoBs(2019, 1, 26));
        assertEquals("२०७५, बैशाख १, शनिबार", DateConverter.adtoBs(2018, 3, 14));
    }

    @Test
    public void daylightSavingLeavesTheDateAsItIs() {
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            // Month 6 is July under the 0-based count; in a zone that keeps daylight saving, the
            // day must still come out as the same BS date.
            assertEquals("२०७६, असार १६, सोमबार", DateConverter.adtoBs(2019, 6, 1));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aDateBeforeTheTableGivesAnEmptyString() {
        // 1 January 1900 falls before the table, and the converter answers with an empty string
        // instead of throwing.
        assertEquals("", DateConverter.adtoBs(1900, 0, 1));
    }
}
