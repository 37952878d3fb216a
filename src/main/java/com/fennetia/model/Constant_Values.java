package com.fennetia.model;

import com.fennetia.utils.AppConstant;

/**
 * The month and day tables of AppConstant, with the twelve rashi names added.
 */
public class Constant_Values extends AppConstant {

    /**
     * Rashi names from mesh to min, in the order of the sign icons (aires .. pisces).
     */
    public static String[] HOROSCOPE_TITLE_NEPALI = {"मेष", "वृष", "मिथुन", "कर्कट", "सिंह", "कन्या",
            "तुला", "वृश्चिक", "धनु", "मकर", "कुम्भ", "मीन"};
}
