package com.fennetia.utils;

import java.util.HashMap;

/**
 * Bikram Sambat month lengths by year, from the table in DateHashMapYearly.
 */
public class DateHashMap {

    HashMap<Integer, int[]> nepaliMap = DateHashMapYearly.TABLE;
}
