/*
 * Shows a full-screen WebView with JavaScript on, loading YouTube's embed page for the id given in
 * the VIDEO_ID extra.
 */
package com.melritix.salmankhanapp.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Plays the YouTube video whose id comes as the VIDEO_ID extra.
 */
public class YoutubePlayerActivity extends AppCompatActivity {

    /**
     * The annotation silences lint's warning for the setJavaScriptEnabled call; the WebView
     * becomes the content view before its page loads.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("VIDEO_ID"));
    }
}
