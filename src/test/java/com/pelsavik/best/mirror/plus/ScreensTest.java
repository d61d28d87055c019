/*
 * Checks navigation between the app's screens under Robolectric. Each click goes through a helper
 * that idles the main looper, and the next started activity recorded by the shadow is then
 * compared with the expected screen or intent. It also checks that the frame picker marks exactly
 * one frame and keeps the choice across new instances, as AppUtils.getFrameIndex reports. Finally
 * it checks that the about screen shows its version and both ad containers.
 */
package com.pelsavik.best.mirror.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started intent queued on that activity's shadow, so each call uses up one
     * start and the calls must follow the clicks in the same order.
     */
    private static void assertStarted(Activity from, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Markers are numbered from 1: only the one equal to shown may be VISIBLE and the other three
     * must be GONE, so shown 3 passes only when image_frame_3 alone is visible.
     */
    private static void assertMarker(FrameActivity frames, int shown) {
        View[] markers = {frames.image_frame_1, frames.image_frame_2, frames.image_frame_3, frames.image_frame_4};
        for (int i = 0; i < markers.length; i++) {
            assertEquals("marker " + (i + 1), i + 1 == shown ? View.VISIBLE : View.GONE, markers[i].getVisibility());
        }
    }

    @Test
    public void settingsOpensFromTheMirrorAndLeadsToPrivacyFramesAboutAndBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.image_set);
        assertStarted(main, SettingActivity.class);

        // SettingActivity is built on its own because Robolectric only records the intent that
        // main started and does not create that screen.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.set_privacy));
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://privacy.example/policy", privacy.getDataString());
        click(settings.findViewById(R.id.set_frames));
        assertStarted(settings, FrameActivity.class);
        click(settings.findViewById(R.id.set_about));
        assertStarted(settings, AboutActivity.class);
        // The back view finishes the screen instead of starting another one.
        click(settings.findViewById(R.id.set_back));
        assertTrue(settings.isFinishing());

        // A fresh instance tests the system back press separately, since the first one is already
        // finishing.
        SettingActivity backed = Robolectric.buildActivity(SettingActivity.class).setup().get();
        backed.onBackPressed();
        assertTrue(backed.isFinishing());
    }

    @Test
    public void framePickerShowsAndStoresTheChosenFrame() {
        FrameActivity frames = Robolectric.buildActivity(FrameActivity.class).setup().get();
        // Before any choice in this test, the first frame is expected to be marked.
        assertMarker(frames, 1);
        click(frames.rel_frame_3);
        assertMarker(frames, 3);
        assertEquals(3, AppUtils.getFrameIndex());

        // A new instance still showing 3 proves the choice is stored outside the activity, not
        // only in its views.
        FrameActivity reopened = Robolectric.buildActivity(FrameActivity.class).setup().get();
        assertMarker(reopened, 3);
        click(reopened.image_frame_back);
        assertTrue(reopened.isFinishing());
        frames.onBackPressed();
        assertTrue(frames.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndGoesBack() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("2.0.6.3", ((TextView) about.findViewById(R.id.versionText)).getText().toString());
        assertNotNull(about.findViewById(R.id.gd_about_banner));
        assertNotNull(about.findViewById(R.id.gd_about_native));
        about.onBackPressed();
        assertTrue(about.isFinishing());
    }
}
