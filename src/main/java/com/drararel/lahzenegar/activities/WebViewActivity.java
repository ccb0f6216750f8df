/*
 * Shows the web page named by the "URL" intent extra in a WebView, with a progress wheel that
 * spins while each page loads. The WebViewClient shows and starts the wheel when a page starts
 * loading, and hides it and reveals the WebView when the page finishes. Both the system back key
 * and the on-screen back button close the screen with the slide_in/slide_out transition.
 */
package com.drararel.lahzenegar.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.pnikosis.materialishprogress.ProgressWheel;

public class WebViewActivity extends BaseActivity {
    @Override
    public void onBackPressed() {
        // The super call runs BaseActivity.onBackPressed, which navigates up and applies the same
        // transition pair, so the pair is set again here after that navigation.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // With no extras there is no address to load, so the screen keeps only the bare layout and
        // none of the listeners below, including the back button's, are attached.
        if (getIntent().getExtras() == null){
            return;
        }

        String urlName = getIntent().getStringExtra("URL");



        final ProgressWheel progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);

        final WebView webView = (WebView) findViewById(R.id.webView);
        // These callbacks fire for every navigation, not just the first load, so following a link
        // inside the page brings the wheel back until that page finishes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressWheel.setVisibility(View.VISIBLE);
                progressWheel.spin();
                super.onPageStarted(view, url, favicon);
            }
        });

        // Wide viewport plus overview mode fit the page's width to the screen, and built-in zoom
        // controls let the user zoom back in.
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);

        webView.loadUrl(urlName);

        View back = findViewById(R.id.backButton);
        AppHelper.setSelectableBackground(back, this);

        // Finishing directly skips BaseActivity's up-navigation logic and just closes this screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

    }
}
