package com.fennetia.model;

/**
 * The rashifal JSON last fetched for each period, kept for the rest of the process.
 */
public class RashifalJsonClass {
    public static String rashifalJsonDaily;
    public static String rashifalJsonWeekly;
    public static String rashifalJsonMonthly;
    public static String rashifalJsonYearly;
}
