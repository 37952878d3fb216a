package com.fennetia.utils;

import android.util.Log;

import com.fennetia.model.Constant_Values;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Converts a Gregorian date to Bikram Sambat. It counts the days from a fixed anchor date, then
 * walks the BS month-length table forward one day at a time.
 */
public class DateConverter {


    static String TAG = "DateConverter";

    /**
     * month is zero-based, as from java.util.Calendar, while day and year are given as written.
     */
    public static String adtoBs(int year, int month, int day) {
        // month arrives zero-based
        int realMonth = month + 1;
        Log.e(TAG, month + " " + realMonth);
        String nepaliSysDate = "";
        try {
            nepaliSysDate = convertADtoBS(year, realMonth, day) ;        }
        catch (NullPointerException ne){
            // no month table for the reached year: an empty string is returned
        }
        return nepaliSysDate;
    }

    // returns the 1-based number of an English month name, 0 if unknown
    private static int convertEnglishMonthToInt(String month) {

        int monthInt = 0;
        // Exact, case-sensitive match against Constant_Values.ENGLISH_MONTH_ARRAY. A null month
        // throws.
        if (month.equals(Constant_Values.ENGLISH_MONTH_ARRAY[0])) {
            monthInt = 1;
        } else if (month.equals(Constant_Values.ENGLISH_MONTH_ARRAY[1])) {
            monthInt = 2;
        } else if (month.equals(Constant_Values.ENGLISH_MONTH_ARRAY[2])) {
            monthInt = 3;
        } else if (month.equals(Constant_Values.ENGLISH_MONTH_ARRAY[3])) {
            monthInt = 4;
        } else if (month.equals(Constant_Values.ENGLISH_MONTH_ARRAY[4])) {
            monthInt = 5;
        } else if (month.equals(Constant_Values.ENGLISH_MONTH_ARRAY[5])) {
            monthInt = 6;
        } else if (month.equals(Constant_Values.ENGLISH_MONTH_ARRAY[6])) {
            monthInt = 7;
        } else if (month.equals(Constant_Values.ENGLISH_MONTH_ARRAY[7])) {
            monthInt = 8;
        } else if (month.equals(Constant_Values.ENGLISH_MONTH_ARRAY[8])) {
            monthInt = 9;
        } else if (month.equals(Constant_Values.ENGLISH_MONTH_ARRAY[9])) {
            monthInt = 10;
        } else if (month.equals(Constant_Values.ENGLISH_MONTH_ARRAY[10])) {
            monthInt = 11;
        } else if (month.equals(Constant_Values.ENGLISH_MONTH_ARRAY[11])) {
            monthInt = 12;
        }
        return monthInt;
    }

    // convert AD date to BS date ; accept dd MM yyyy ; convert to yyyy MMMM ddd
    static String convertADtoBS(int year,int month, int day) {
        // input : day month year
        String dateStartString = day + " " + month + " " + year;
        // counting days between two given date
        String dateEndString = 27 + " " + 2 + " " + 2019;
        Log.e(TAG,"Start count : " + dateStartString + "\n" +dateEndString);
        // number of days between given date and reference date
        long daysBetweenADDates = countDaysBetween(dateStartString, dateEndString);
        Log.e(TAG,daysBetweenADDates + " ");
        // The walk below only goes forward: a date before the anchor is counted from the earlier
        // anchor of the yearly table instead.
        if (daysBetweenADDates < 0) {
            return convertADtoBSNew(year, month, day);
        }

        DateHashMap dateHashMap = new DateHashMap() ;
        // The anchor 27 Feb 2019 is BS 2075, month 11, day 15, weekday 4, where 1 is the first
        // NEPALI_DAY entry. These four values and dateEndString must change together.
        int weekday = 4;
        int bsDate = 15;
        int bsMonth = 11;
        /*Choosing reference date of Bs*/
        int bsYear = 2075;
        int numberOfDaysInMonth = 0;
        // Each step moves one BS day forward and never back, so the count must not be negative.
        // Months 1..12 index the array directly, so each year's array needs 13 slots.
        while (daysBetweenADDates != 0) {
            int[] daysEachMonth = dateHashMap.nepaliMap.get(bsYear);
            numberOfDaysInMonth = daysEachMonth[bsMonth];
            bsDate++;
            // The month rollover must come before the year check. That check turns month 13 back
            // into 1 before it is used as an index.
            if (bsDate > numberOfDaysInMonth) {
                bsMonth++;
                bsDate = 1;
            }
            if (bsMonth > 12) {
                bsYear++;
                bsMonth = 1;
            }
            weekday++;
            // The weekday cycles 1..7 on its own, independent of month and year changes.
            if (weekday > 7) {
                weekday = 1;
            }
            daysBetweenADDates--;
        }
        Log.e(TAG, "End" + bsDate + "" + bsMonth + "" + bsYear);
        String day_temp = convertToNepaliDigit(bsDate);
        String year_temp = convertToNepaliDigit(bsYear);


        // Gives year, month name, day and weekday, with numbers in Devanagari digits.
        return year_temp + ", " + convertIntMonthToNepaliString(bsMonth) + " " + day_temp + ", " + convertingNepaliIntDayToString(weekday);
    }

    /**
     * Parses both dates as dd MM yyyy in UTC. It returns whole days of start minus end, and 0 if
     * either date fails to parse. Parsing is lenient, so 30 02 2019 is read as 2 March.
     */
    public static long countDaysBetween(String startDate, String endDate) {
        // converting String dates to Date objects

        SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
        // UTC has no daylight saving or offset changes, so every day between the dates is 24 hours.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d1 = null;
        Date d2 = null;

        long total = 0;

        try {
            // counting difference in milliseconds, a whole number of days
            d1 = sdf.parse(startDate);
            d2 = sdf.parse(endDate);
            long diff = d1.getTime() - d2.getTime();


            // To convert milliseconds to days,
            // we have to divide with 1000*60*60*24
            long seconds = (diff / (1000));
            Log.e("SECONDS ", seconds + "");
            double daysdouble = Math.floor(diff / (1000 * 60 * 60 * 24));
            total = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

            Log.e("DAYS", total + " calculated  " + daysdouble);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return total;
    }

    /**
     * Maps 1..7 to NEPALI_DAY[day - 1]. Any other value returns null.
     */
    public static String convertingNepaliIntDayToString(int day) {
        String dayString = null;
        if (day == 1) {
            dayString = Constant_Values.NEPALI_DAY[0];
        } else if (day == 2) {
            dayString = Constant_Values.NEPALI_DAY[1];
        } else if (day == 3) {
            dayString = Constant_Values.NEPALI_DAY[2];
        } else if (day == 4) {
            dayString = Constant_Values.NEPALI_DAY[3];
        } else if (day == 5) {
            dayString = Constant_Values.NEPALI_DAY[4];
        } else if (day == 6) {
            dayString = Constant_Values.NEPALI_DAY[5];
        } else if (day == 7) {
            dayString = Constant_Values.NEPALI_DAY[6];
        }
        return dayString;
    }

    /**
     * Maps 1..12 to NEPALI_MONTH_ARRAY[month - 1]. Any other value returns null.
     */
    public static String convertIntMonthToNepaliString(int month) {
        String monthString = null;
        if (month == 1) {
            monthString = Constant_Values.NEPALI_MONTH_ARRAY[0];
        } else if (month == 2) {
            monthString = Constant_Values.NEPALI_MONTH_ARRAY[1];
        } else if (month == 3) {
            monthString = Constant_Values.NEPALI_MONTH_ARRAY[2];
        } else if (month == 4) {
            monthString = Constant_Values.NEPALI_MONTH_ARRAY[3];
        } else if (month == 5) {
            monthString = Constant_Values.NEPALI_MONTH_ARRAY[4];
        } else if (month == 6) {
            monthString = Constant_Values.NEPALI_MONTH_ARRAY[5];
        } else if (month == 7) {
            monthString = Constant_Values.NEPALI_MONTH_ARRAY[6];
        } else if (month == 8) {
            monthString = Constant_Values.NEPALI_MONTH_ARRAY[7];
        } else if (month == 9) {
            monthString = Constant_Values.NEPALI_MONTH_ARRAY[8];
        } else if (month == 10) {
            monthString = Constant_Values.NEPALI_MONTH_ARRAY[9];
        } else if (month == 11) {
            monthString = Constant_Values.NEPALI_MONTH_ARRAY[10];
        } else if (month == 12) {
            monthString = Constant_Values.NEPALI_MONTH_ARRAY[11];
        }
        return monthString;
    }

    /* function to get nepali digit from integer */
    public static String convertToNepaliDigit(int number) {
        // getting each digit from right and converting to nepali string
        String digit = "";
        // Zero or a negative number gives an empty string. Digits are collected last first: 2075
        // builds ५७०२, and the reverse gives २०७५. Each Devanagari digit is a single char, so
        // reversing by char keeps every digit whole.
        while (number > 0) {
            digit = digit + convertDigits(number % 10);
            number = number / 10;
        }

        return new StringBuffer(digit).reverse().toString();

    }

    /* conversion using the yearly month table */
    // convert AD date to BS date ; accept dd MM yyyy ; convert to yyyy MMMM ddd
    static String convertADtoBSNew(int year,int month, int day) {
        // input : day month year
        String dateStartString = day + " " + month + " " + year;
        // counting days between two given date
        String dateEndString = 1 + " " + 1 + " " + 1944;
        // number of days between given date and reference date
        long daysBetweenADDates = countDaysBetween(dateStartString, dateEndString);

        DateHashMapYearly dateHashMapYearly = new DateHashMapYearly() ;

        // The anchor 1 Jan 1944 is BS 2000, month 9, day 17, weekday 7. From here a date on 1 Jan
        // 2020 takes 27,759 loop steps, one per day.
        int bsYear = 2000;
        int bsMonth = 9;
        int bsDate = 17;
        int weekday = 7;

        int numberOfDaysInMonth = 0;
        while (daysBetweenADDates != 0) {
            int[] daysEachMonth = dateHashMapYearly.nepaliMapWithYear.get(bsYear);
            numberOfDaysInMonth = daysEachMonth[bsMonth];
            bsDate++;
            if (bsDate > numberOfDaysInMonth) {
                bsMonth++;
                bsDate = 1;
            }
            if (bsMonth > 12) {
                bsYear++;
                bsMonth = 1;
            }
            weekday++;
            if (weekday > 7) {
                weekday = 1;
            }
            daysBetweenADDates--;
        }

        String day_temp = convertToNepaliDigit(bsDate);
        String year_temp = convertToNepaliDigit(bsYear);


        return year_temp + ", " + convertIntMonthToNepaliString(bsMonth) + " " + day_temp + ", " + convertingNepaliIntDayToString(weekday);
    }
    /* function to get nepali digit from integer */
    public static String convertDigits(int number) {
        // Only 0..9 are mapped. Any other value returns null.
        String digit = null;
        switch (number) {
            case 0:
                digit = "०";
                break;
            case 1:
                digit = "१";
                break;
            case 2:
                digit = "२";
                break;
            case 3:
                digit = "३";
                break;
            case 4:
                digit = "४";
                break;
            case 5:
                digit = "५";
                break;
            case 6:
                digit = "६";
                break;
            case 7:
                digit = "७";
                break;
            case 8:
                digit = "८";
                break;
            case 9:
                digit = "९";
                break;
        }
        return digit;
    }

}
