/*
 * Settings screen whose back, privacy, frame and about views are wired to the click handlers
 * through ButterKnife.bind. Every resume loads banner and native ads into the two bound containers
 * and builds a new AdManager. The system back press and the frame and about actions go through
 * adHelper.showAd and carry on only in its callback, which ignores the shown flag. adHelper is
 * first assigned in onResume, so those actions depend on the screen having resumed.
 */
package com.pelsavik.best.mirror.plus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import unnamed.AdUtils;
import unnamed.AdManager;

/**
 * The settings screen: privacy page, frame picker and about screen.
 */
public class SettingActivity extends AppCompatActivity {
    @BindView(R.id.frame_set_native)
    FrameLayout frame_set_native;
    @BindView(R.id.ll_set_banner)
    FrameLayout ll_set_banner;

    /**
     * Null until the first onResume, then replaced with a new instance on every resume.
     */
    private AdManager adHelper;

    @Override
    public void onResume() {
        super.onResume();
        loadAds();
        adHelper = new AdManager(this);
    }


    /**
     * Opened through an ACTION_VIEW intent in privacyClick.
     */
    private String privacyUrl = "https://privacy.example/policy";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must come after setContentView, because the binding searches the views already placed in
        // the window.
        ButterKnife.bind(this);
    }


    /**
     * Any exception from either load is printed and swallowed so the screen still shows; if the
     * banner load throws, the native load is skipped.
     */
    private void loadAds() {
        try {
            AdUtils.loadBanner(this, ll_set_banner);
            AdUtils.loadNative(this, frame_set_native);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes at once without showing an ad, unlike the system back press.
     */
    @OnClick({R.id.set_back})
    public void backClick() {
        finish();
    }

    private void finishAfterAd(boolean shown) {
        // Calls the superclass directly, because this class's own onBackPressed would go through
        // showAd again.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        adHelper.showAd(this::finishAfterAd);
    }

    @OnClick({R.id.set_privacy})
    public void privacyClick() {
        Uri uri = Uri.parse(privacyUrl);
        // startActivity throws ActivityNotFoundException if no installed app handles the URL.
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @OnClick({R.id.set_frames})
    public void frameClick() {
        adHelper.showAd(this::startFrameActivity);
    }

    private void startFrameActivity(boolean shown) {
        startActivity(new Intent(this, FrameActivity.class));
    }

    @OnClick({R.id.set_about})
    public void aboutClick() {
        adHelper.showAd(this::startAboutActivity);
    }

    private void startAboutActivity(boolean shown) {
        startActivity(new Intent(this, AboutActivity.class));
    }
}
