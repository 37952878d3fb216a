/*
 * Holds app-wide constants: the recording folder, share and admin text, Nepali error messages, and
 * name arrays for months, weekdays and date units. It also has a helper that shares a Play Store
 * link through a chooser.
 */
package com.fennetia.utils;

import android.content.Context;
import android.content.Intent;

import com.fennetia.R;

public class AppConstant {

    /*Record Audio*/
    public static final String record_dir = "/My Recording/" ;

    /*Share*/
    public static void shareThisApp(Context context){
        String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        // The link is built from the running package name, so a build with another application id
        // shares its own listing.
        String urlLink = "https://play.google.com/store/apps/details?id=" + appPackageName;
        String message = "Download "+ context.getResources().getString(R.string.app_name) + "  Android App :. Download from, "+ urlLink;

        // ACTION_SEND with type text/plain offers the message to any app that accepts plain text.
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        // createChooser shows the app picker each time instead of using a remembered default.
        context.startActivity(Intent.createChooser(sendIntent, "Share using"));
    }

    public static final String APPNAME = "Saral Nepali Rashifal";
    public static final String ADMIN_EMAIL_ADDRESS = "admin@mailhost.example";

    public static final String DISCLAIMERS = "While extra effort has been made to make all " +
            "information accurate, application may contain inaccuracies. Containts are " +
            "the copyright of their respective artist and publishers.";
    public static final String NO_MORE_NEWS = "No more news." ;

    public static final String ERROR_STRING = "प्राबिधिक कारणले केही समस्या आएको हुनाले" +
            " कृपया मोबाईलमा ईन्टरनेट सुचारु गरेर पूर्ण प्रयास गर्नुहोला !";

    public static final String NO_INTERNET = "तपाईले मोबाईलमा ईन्टरनेट सेवा उपलब्ध छैन । कृपया ईन्टरनेट सुचारू गर्नुहोला !";

    /**
     * Index 0 is January, so a zero-based month selects its name directly; for example, 2 gives
     * March.
     */
    public static String[] ENGLISH_MONTH_ARRAY = {"Jan","Feb","March","April","May","June","July","Aug","Sep",
            "Oct","Nov","Dec"} ;

    public static String[] NEPALI_MONTH_ARRAY = {"बैशाख","जेठ","असार","साउन","भदौ","असोज",
            "कात्तिक","मंसिर","पुस","माघ","फागुन","चैत"};

    /**
     * Sunday-first order, so Calendar.DAY_OF_WEEK minus one is the index; for example, Monday (2)
     * gives 1.
     */
    public static String[] ENGLISH_DAY = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    /**
     * Same Sunday-first order as ENGLISH_DAY, so one index serves both arrays.
     */
    public static String[] NEPALI_DAY = {"आइतबार","सोमबार","मंगलवार","बुधवार","बिहीबार","शुक्रवार","शनिबार"};

    /**
     * A zero-length array for places that need an empty list rather than null.
     */
    public static String[] EMPTY_ARRAY = {};

    public static String[] DATE_UNIT = {"वि.सं.","ई.सं."} ;

}
