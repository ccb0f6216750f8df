/*
 * Shows the about screen and wires each row to an action. Most rows open a string-resource URL in
 * a custom tab through openWebPage. One opens a fixed site with AppHelper.openUrl, one shares the
 * app through a chooser, and one opens a store details page for rating when that store app is
 * installed. Leaving by the back button or by the system back key finishes the activity with the
 * slide animations.
 */
package com.drararel.lahzenegar.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.util.AppHelper;

public class AboutActivity extends BaseActivity {


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the slide animation replaces the default transition of the finishing
        // activity.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        View backButton = findViewById(R.id.backButton);

        AppHelper.setSelectableBackground(backButton, this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // overridePendingTransition follows finish so that it applies to this exit.
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        ((LinearLayout) findViewById(R.id.privacyTextView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link = getString(R.string.url_text_privacy);
                String title = getString(R.string.text_text_view_privacy);
                openWebPage(link, title);
            }
        });

        ((LinearLayout) findViewById(R.id.termsTextView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link = getString(R.string.url_text_terms);
                String title = getString(R.string.text_text_view_terms);
                openWebPage(link, title);
            }
        });

        ((LinearLayout) findViewById(R.id.aboutTextView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link = getString(R.string.url_text_about);
                String title = getString(R.string.text_text_view_about_lahzenegar);
                openWebPage(link, title);
            }
        });
        ((LinearLayout) findViewById(R.id.webSiteTextView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from opening the site, such as no app being able to handle it, is
                // caught and shown as a generic error snackbar.
                try {
                    AppHelper.openUrl(AboutActivity.this, "http://website.example/");
                } catch (Exception ignore) {
                    AppHelper.showSnackbar(AboutActivity.this, R.string.error_label, -1, -1);

                }
            }
        });
        ((LinearLayout) findViewById(R.id.rateAppTextView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateApp();
            }
        });

        ((LinearLayout) findViewById(R.id.pro_ll)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link = getResources().getString(R.string.url_text_pro);
                // Passes an empty title; openWebPage uses only the URL.
                openWebPage(link, "");
            }
        });

        ((LinearLayout) findViewById(R.id.LisenceTextView)).setOnClickListener(view -> onLicenseClicked(view));
        findViewById(R.id.shareAppTextView).setOnClickListener(view -> onShareClicked(view));
    }

    private void shareApp() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String subject = getResources().getString(R.string.app_name);
            // The share text is the sharecontent string followed by a newline and a fixed store
            // link.
            String body = getResources().getString(R.string.sharecontent) + "\n https://cafebazaar.ir/app/com.drararel.lahzenegar/";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
            // The chooser lets the user pick any app that accepts text/plain. An exception here is
            // swallowed, and nothing is shown.
            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch (Exception e) {
            e.toString();

        }
    }

    /***
     * Button On click listener
     ***/

    private void onShareClicked(View view) {
        shareApp();
    }

    private void openWebPage(String url, String title) {
        // title is not passed on; only the URL reaches the custom tab.
        AppHelper.openCustomTab(url, this);
    }

    /**
     * Returns true when the package manager knows the package name, and false on
     * NameNotFoundException.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void rateApp() {
        // Checks for the store app by package name before building an intent aimed at it, so
        // startActivity is never called with a missing target package.
        boolean hasCafeBazaar = isPackageInstalled("com.farsitel.bazaar", getPackageManager());

        if (hasCafeBazaar) {
            Intent intent = new Intent(Intent.ACTION_EDIT);
            // The URI carries this app's own package name, so the store opens this app's details
            // page.
            intent.setData(Uri.parse("bazaar://details?id=" + getPackageName()));
            intent.setPackage("com.farsitel.bazaar");
            startActivity(intent);

        } else {
            // Without the store app, only a snackbar appears.
            AppHelper.showSnackbar(this, R.string.no_app_starring, -1, -1);

        }
    }
    private void onLicenseClicked(View view) {
        String url = getString(R.string.url_text_license);
        String title = getString(R.string.text_text_view_License);
        openWebPage(url, title);
    }

}
