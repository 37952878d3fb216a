/*
 * Opens a link in a WebView with a banner ad built in code, and returns to MainActivity on Back.
 * onCreate fills adViewContainer, puts the WebView and progress bar into static fields, and calls
 * the static load_url. load_url sends the page request with an extra Referer header and a fixed
 * user-agent string. Because the fields are static, load_url needs onCreate to have run first.
 */
package com.fennetia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.fennetia.R;

import java.util.HashMap;
import java.util.Map;

public class WebView_Notification extends AppCompatActivity{

    String themeColor;
    static WebView webView;
    static ProgressBar pBar;
    Toolbar toolbar;
    LinearLayout adViewContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        adViewContainer = findViewById(R.id.adViewContainer);
        SharedPreferences shareprefer = PreferenceManager.getDefaultSharedPreferences(this);
        String banner_ad_id = shareprefer.getString("BANNER_AD_ID", "xxxx");
        String fullScreen_ad_id = shareprefer.getString("FULL_SCREEN_AD_ID", "xxxx");
        showGoogleBannerAd(getString(R.string.banner_ad_unit_id));
        webView = findViewById(R.id.web_view);
        pBar =  findViewById(R.id.progressBar);
        webView.setWebViewClient(new MyBrowser());
        // load_url later replaces this user-agent, so the value set there is the one requests
        // carry.
        webView.getSettings().setUserAgentString(getResources().getString(R.string.app_name));
        String url_address = this.getIntent().getStringExtra("follow_link");
        load_url(url_address);
    }
    /**
     * Creates the ad view at runtime and adds it to the container. adViewContainer must already be
     * found, so this must run after setContentView.
     */
    public void showGoogleBannerAd(String id){
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(id);
        adViewContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this screen first, then MainActivity is started, so Back
        // lands on the main screen.
        super.onBackPressed();
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes to the parent activity in the same task, unlike Back, which starts
                // MainActivity explicitly.
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private class MyBrowser extends WebViewClient {

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bar is never set visible in this class, so this only hides whatever state the
            // layout gave it.
            pBar.setVisibility(View.GONE);
        }
    }


    public static void load_url(String str) {
        // Headers apply only to this first request; links followed through MyBrowser call loadUrl
        // without them.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", "http://horoscope-site.example/");
        WebSettings settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        // This value overrides the app-name user-agent set in onCreate, because this call runs
        // afterwards.
        webView.getSettings().setUserAgentString("Saral Nepali Rashifal");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(str,extraHeaders);
    }

}
