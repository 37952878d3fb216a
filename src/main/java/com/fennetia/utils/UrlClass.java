/*
 * Collects the app's remote endpoints as static strings: rashifal feeds for each period,
 * panchanga, news, the privacy policy and Play Store links, plus a server pass value.
 */
package com.fennetia.utils;

/**
 * The fields are static but not final, so code can reassign an endpoint at runtime.
 */
public class UrlClass {
    /*Url*/

    public static String SERVER_PASS = "YOUR_SERVER_PASS" ;

    /*Privacy*/
    public static String PRIVACY_POLICY_URL = "https://policyhost.example/policy.php" ;

    /*Rashifal*/
    public static String rashifal_daily = "https://www.apphost.example/androidapp/get_rashifal_json.php?cat_id=1&cat=Daily" ;
    /**
     * One script serves every period, and only the cat_id and cat pair changes, from 1/Daily to
     * 4/Yearly.
     */
    public static String rashifal_weekly = "https://www.apphost.example/androidapp/get_rashifal_json.php?cat_id=2&cat=Weekly" ;
    public static String rashifal_monthly = "https://www.apphost.example/androidapp/get_rashifal_json.php?cat_id=3&cat=Monthly" ;
    public static String rashifal_yearly = "https://www.apphost.example/androidapp/get_rashifal_json.php?cat_id=4&cat=Yearly" ;

    /*Panchanga*/
    public static String panchangaLink = "http://apphost.example/androidapp/get_panchanga_json.php";

    /*panchanga yearly*/
    public static String panchanga_link_yearly =
            "https://feedhost.example/apps/DigitalNepal/json-panchanga-latest.php" ;

    /*News*/
    public static String news_url = "https://apphost.example/androidapp/get_news_json.php";

    /*AppLinkShare*/
    public static String AppLink = "https://play.google.com/store/apps/details?id=com.saralnepalirashifal" ;
    /**
     * The market scheme opens the Play Store app itself, while AppLink is the web form of the same
     * listing.
     */
    public static String MarketLink = "market://details?id=com.saralnepalirashifal" ;

}
