/*
 * Shows a news page in a WebView beneath a banner ad, keeping a progress bar visible until the
 * page finishes. The URL arrives in the follow_link extra. onCreate stores the view and bar in
 * static fields so that the static load_url and the inner client can reach them. As a result,
 * load_url works only after onCreate has run, and it targets the most recently created screen.
 */
package com.fennetia.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fennetia.R;

public class WebView_News extends AppCompatActivity{

    String themeColor;
    static WebView webView;
    static ProgressBar pBar;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_news);
        AdView mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        webView = findViewById(R.id.web_view);
        pBar =  findViewById(R.id.progressBar);
        pBar.setVisibility(View.VISIBLE);
        webView.setWebChromeClient(new WebChromeClient() { });
        webView.setWebViewClient(new MyBrowser());
        String url_address = this.getIntent().getStringExtra("follow_link");
		load_url(url_address);
    }

    private class MyBrowser extends WebViewClient {

        /**
         * Returning true after loading keeps followed links inside this WebView instead of handing
         * them to another app.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bar is shown only once, in onCreate, so later link loads finish without it
            // reappearing.
            pBar.setVisibility(View.GONE);
        }
    }


    public static void load_url(String str) {
        WebSettings settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        // Settings are applied before loadUrl, so the first page already loads with JavaScript and
        // images enabled.
        settings.setJavaScriptEnabled(true);
        webView.loadUrl(str);
    }

}
