package com.meldavik.androidapp;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one web page ("url" extra) under the "title" extra. With the "sendAuth" extra the page is
 * requested with the session's bearer token, as the API calls are.
 */
public class Activity_WebView extends ActionBarActivity {

    private String TAG = "Activity_WebView";
    private String title = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MySwagService.ensureLogin(this);
        Utils.Mixpanel.track(TAG + "_CREATE", null);
        setContentView(R.layout.activity_webview);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        Map<String, String> headers = new HashMap<String, String>();
        if (intent.getBooleanExtra("sendAuth", false)) {
            headers.put("Authorization", "Bearer " + MySwagService.getAuthToken());
        }
        webView.loadUrl(intent.getStringExtra("url"), headers);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBar bar = getSupportActionBar();
        bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Purple)));
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        bar.setTitle(title);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Home/Up button closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
