/*
 * Drives the rating prompt through Robolectric. Each test starts the mirror activity three times
 * with the camera permission granted and takes the dialog that only the third start shows. It then
 * sets the dialog's rating bar and clicks the positive button. A high rating is expected to open
 * the store page and stop further prompts. A low rating opens a feedback form that stays open on
 * empty text and otherwise hands the text to a send chooser and shows a toast. thirdLaunchDialog
 * assumes no launch has happened before it within the same test.
 */
package com.pelsavik.best.mirror.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {

    /** Launches the mirror screen and lets its 5 s pass. */
    private static ActivityController<MainActivity> launch() {
        // With CAMERA already granted, a CameraView in the activity opens at once instead of
        // asking for the permission, so no request gets in the way of the dialog checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Advancing the main looper clock by 5 seconds runs every task the activity posted with a
        // delay up to then, so anything it schedules for later has already happened when the
        // caller looks for dialogs.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        return controller;
    }

    /** Nothing shows on the first two launches; the third shows the dialog. */
    private static AlertDialog thirdLaunchDialog() {
        // Each earlier launch goes through pause, stop and destroy, so only one activity is alive
        // at a time and each launch ends as a real exit would.
        launch().pause().stop().destroy();
        launch().pause().stop().destroy();
        // A null latest dialog proves that neither of the first two launches showed any dialog at
        // all.
        assertNull(ShadowDialog.getLatestDialog());
        launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Depth-first search that returns the first view of the given type in child order, counting
     * the root itself, or null when none matches; it lets the tests reach the rating bar and text
     * field without knowing their ids.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs whatever the click posted, such as starting an activity or
        // showing the next dialog, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void highRatingOnTheThirdLaunchOpensTheStorePageOnce() {
        AlertDialog dialog = thirdLaunchDialog();
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rating_title), title.getText().toString());

        // Five stars counts as a high rating here, so the store page is expected rather than the
        // feedback form.
        find(dialog.getWindow().getDecorView(), RatingBar.class).setRating(5);
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent must point at the details page for this app's own package.
        assertEquals("market://details?id=com.pelsavik.best.mirror.plus", store.getDataString());

        // A fourth launch must not show a new dialog: the latest dialog is still the one from the
        // third launch.
        launch();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void lowRatingOpensTheFeedbackFormWhichRefusesAnEmptyText() {
        AlertDialog dialog = thirdLaunchDialog();
        // Two stars is expected to lead to the feedback form instead of the store.
        find(dialog.getWindow().getDecorView(), RatingBar.class).setRating(2);
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText text = find(form.getWindow().getDecorView(), EditText.class);

        // Submitting empty text must leave the form showing, set an error on the field and start
        // no activity.
        click(form, AlertDialog.BUTTON_POSITIVE);
        assertTrue(form.isShowing());
        assertNotNull(text.getError());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        text.setText("Too dark at night");
        click(form, AlertDialog.BUTTON_POSITIVE);
        assertFalse(form.isShowing());
        // The send intent arrives wrapped in a chooser, so it is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Too dark at night", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rating_feedback), ShadowToast.getTextOfLatestToast());
    }
}
