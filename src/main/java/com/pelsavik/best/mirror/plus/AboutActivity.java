/*
 * Shows a fixed version label on an about screen and fills the banner and native ad slots on each
 * resume. The back key goes through an interstitial, and its completion callback performs the
 * actual back navigation.
 */
package com.pelsavik.best.mirror.plus;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AdUtils;
import unnamed.AdManager;

public class AboutActivity extends AppCompatActivity {

    AdManager adManager;
    private TextView versionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        this.versionText = findViewById(R.id.versionText);
        this.versionText.setText("2.0.6.3");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new manager is made on every resume, and onBackPressed uses the most recent one.
        this.adManager = new AdManager(this);
        AdUtils.showBanner(this, findViewById(R.id.gd_about_banner));
        AdUtils.showNative(this, findViewById(R.id.gd_about_native));
    }

    private void superBackPressed(boolean shown) {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs only from inside onAdOver, so the screen stays open until the
        // ad manager reports the ad is over.
        adManager.showInterstitial(new AdManager.OnAdOverListener() {
            public void onAdOver(boolean shown) {
                superBackPressed(shown);
            }
        });
    }
}
