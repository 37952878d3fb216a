/*
 * Reads three string extras from its intent: the title-bar text, the heading shown above the
 * player, and the video code. The code is appended to the YouTube embed address that loads in the
 * web view.
 */
package com.fennetia.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennetia.R;

/**
 * Plays one YouTube video (VIDEOCODE) in a web view under its title (VIDEOTITLE); the title bar
 * shows TITLE_BAR_TEXT.
 */
public class VideoPlayer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player);
        setTitle(getIntent().getStringExtra("TITLE_BAR_TEXT"));
        ((TextView) findViewById(R.id.video_title)).setText(getIntent().getStringExtra("VIDEOTITLE"));
        WebView webView = findViewById(R.id.web_view);
        // The embed page plays through JavaScript, which WebView keeps off until it is enabled
        // here.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // A missing VIDEOCODE extra is concatenated as the text "null".
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("VIDEOCODE"));
    }
}
