/*
 * Lets the user choose one of four frame styles. Each of four tappable rows marks its own check
 * image, hides the other three and stores its number through AppUtils.setFrameIndex, which
 * MainActivity.applyStyleImage reads to pick the camera overlay. On creation ButterKnife fills the
 * annotated view fields, then showFrame marks the stored choice. Ads and the ad manager are set up
 * in onResume. The back key passes through an interstitial before leaving, while the on-screen
 * back image finishes at once.
 */
package com.pelsavik.best.mirror.plus;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import unnamed.AppUtils;
import unnamed.AdUtils;
import unnamed.AdManager;

public class FrameActivity extends AppCompatActivity {
    /**
     * Assigned in onResume, so it exists once the screen has resumed and can receive a back press.
     */
    private AdManager adManager;

    private int frameIndex;

    @BindView(R.id.frame_frame_native)
    FrameLayout frame_frame_native;

    @BindView(R.id.frame_frame_banner)
    FrameLayout frame_frame_banner;

    @BindView(R.id.rel_frame_1)
    RelativeLayout rel_frame_1;

    @BindView(R.id.rel_frame_2)
    RelativeLayout rel_frame_2;

    @BindView(R.id.rel_frame_3)
    RelativeLayout rel_frame_3;

    @BindView(R.id.rel_frame_4)
    RelativeLayout rel_frame_4;

    @BindView(R.id.image_frame_1)
    ImageView image_frame_1;

    @BindView(R.id.image_frame_2)
    ImageView image_frame_2;

    @BindView(R.id.image_frame_3)
    ImageView image_frame_3;

    @BindView(R.id.image_frame_4)
    ImageView image_frame_4;

    @BindView(R.id.image_frame_back)
    ImageView image_frame_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        // ButterKnife.bind must follow setContentView so FrameActivity_ViewBinding can find the
        // views, and showFrame needs the bound image fields.
        ButterKnife.bind(this);
        showFrame();
    }

    private void showFrame() {
        frameIndex = AppUtils.getFrameIndex();
        // Any stored value other than 4, 3 or 2 falls to the last branch and marks frame 1, so 1,
        // 0 and unexpected numbers all show the first frame as chosen.
        if (frameIndex == 4) {
            image_frame_4.setVisibility(View.VISIBLE);
            image_frame_3.setVisibility(View.GONE);
            image_frame_2.setVisibility(View.GONE);
            image_frame_1.setVisibility(View.GONE);
        } else if (frameIndex == 3) {
            image_frame_4.setVisibility(View.GONE);
            image_frame_3.setVisibility(View.VISIBLE);
            image_frame_2.setVisibility(View.GONE);
            image_frame_1.setVisibility(View.GONE);
        } else if (frameIndex == 2) {
            image_frame_4.setVisibility(View.GONE);
            image_frame_3.setVisibility(View.GONE);
            image_frame_2.setVisibility(View.VISIBLE);
            image_frame_1.setVisibility(View.GONE);
        } else {
            image_frame_4.setVisibility(View.GONE);
            image_frame_3.setVisibility(View.GONE);
            image_frame_2.setVisibility(View.GONE);
            image_frame_1.setVisibility(View.VISIBLE);
        }
    }

    private void loadAds() {
        try {
            // A failure from either ad call is caught and printed so the screen keeps working; the
            // native call comes first, so if it throws the banner is not attempted.
            AdUtils.showNative(FrameActivity.this, frame_frame_native);

            AdUtils.showBanner(FrameActivity.this, frame_frame_banner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each row handler sets the same four visibilities showFrame would for its number, then stores
     * it; e.g. tapping row 3 stores 3, so MainActivity installs StyleThreeSetter on its next
     * resume when 3 differs from the index it last applied.
     */
    @OnClick(R.id.rel_frame_4)
    public void onClickFrame4() {
        image_frame_4.setVisibility(View.VISIBLE);
        image_frame_3.setVisibility(View.GONE);
        image_frame_2.setVisibility(View.GONE);
        image_frame_1.setVisibility(View.GONE);
        AppUtils.setFrameIndex(4);
        frameIndex = 4;
    }

    @OnClick(R.id.rel_frame_3)
    public void onClickFrame3() {
        image_frame_4.setVisibility(View.GONE);
        image_frame_3.setVisibility(View.VISIBLE);
        image_frame_2.setVisibility(View.GONE);
        image_frame_1.setVisibility(View.GONE);
        AppUtils.setFrameIndex(3);
        frameIndex = 3;
    }

    @OnClick(R.id.rel_frame_2)
    public void onClickFrame2() {
        image_frame_4.setVisibility(View.GONE);
        image_frame_3.setVisibility(View.GONE);
        image_frame_2.setVisibility(View.VISIBLE);
        image_frame_1.setVisibility(View.GONE);
        AppUtils.setFrameIndex(2);
        frameIndex = 2;
    }

    @OnClick(R.id.rel_frame_1)
    public void onClickFrame1() {
        image_frame_4.setVisibility(View.GONE);
        image_frame_3.setVisibility(View.GONE);
        image_frame_2.setVisibility(View.GONE);
        image_frame_1.setVisibility(View.VISIBLE);
        AppUtils.setFrameIndex(1);
        frameIndex = 1;
    }

    @OnClick(R.id.image_frame_back)
    public void onImageFrameBack() {
        // Closes directly, without the interstitial that the hardware back key goes through.
        finish();
    }

    private void superBackPressed(boolean shown) {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Leaving happens only when the listener's onAdOver calls back into superBackPressed.
        adManager.showInterstitial(new AdManager.OnAdOverListener() {
            public void onAdOver(boolean shown) {
                superBackPressed(shown);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh manager is created on each resume, before the ads are requested.
        adManager = new AdManager(this);
        loadAds();
    }
}
