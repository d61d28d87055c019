/*
 * Drives MainActivity through Robolectric with real pixel rendering to check its two screens. The
 * capture state shows the live camera and its controls; the review state shows the photo just
 * taken. Each test grants permissions up front or on request, and feeds in a picture file through
 * a system property. It then clicks views and runs every looper, so posted and background work
 * finishes before the assertions. Saved files are looked for in the public Pictures folder and
 * decoded to check their pixels.
 */
package com.pelsavik.best.mirror.plus;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import unnamed.AppUtils;
import unnamed.SdkConfig;
import unnamed.SdkInitializer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Reassigned by every start call, so pause and resume act on the newest activity.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start(String... granted) {
        // Granted before the activity is built, so checks in onCreate already see them; with none
        // granted, the activity has to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        // setup runs create, start, postCreate, resume and visible, in that order.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static void click(View view) {
        view.performClick();
        // A click may post work or start a background save; idling afterwards lets the assertions
        // see the result.
        idleAll();
    }

    /** Runs what the main thread and the background save have queued. */
    private static void idleAll() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        // The main looper is idled once more at the end, since background loopers may have posted
        // results to it after its first turn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Points the camera stand-in at a picture of the given bytes. */
    private void picture(byte[] data) throws Exception {
        File file = folder.newFile();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        // A system property lasts for the whole JVM, so each test that takes a photo sets its own
        // picture first.
        System.setProperty("cameraview.picture", file.getPath());
    }

    private void takePhoto(MainActivity activity) throws Exception {
        // A plain white 64×48 JPEG; the tests later check its centre pixel at (32, 24).
        Bitmap white = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        white.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        picture(jpeg.toByteArray());
        click(activity.image_camera_preview);
    }

    private static void assertCaptureState(MainActivity activity) {
        assertEquals(View.VISIBLE, activity.ll_camera_1.getVisibility());
        assertEquals(View.GONE, activity.ll_camera_2.getVisibility());
        assertEquals(View.GONE, activity.image_mc.getVisibility());
    }

    private static void assertReviewState(MainActivity activity) {
        assertEquals(View.VISIBLE, activity.ll_camera_2.getVisibility());
        assertEquals(View.GONE, activity.ll_camera_1.getVisibility());
        assertEquals(View.GONE, activity.image_style.getVisibility());
        assertEquals(View.VISIBLE, activity.image_mc.getVisibility());
    }

    private static int pixel(Drawable drawable, int x, int y) {
        // Any drawable other than a BitmapDrawable fails the test with ClassCastException.
        return ((BitmapDrawable) drawable).getBitmap().getPixel(x, y);
    }

    private static File[] savedPictures() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // listFiles returns null when the folder does not exist yet, which is read here as no
        // pictures saved.
        return files == null ? new File[0] : files;
    }

    private static void grantOnRequest(MainActivity activity, String permission) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Forgets the activities started so far, so the share test's next started activity is the
        // one the grant launches.
        shadowOf(activity).clearNextStartedActivities();
        // Exactly one permission must have been asked for, and it must be the given one.
        assertArrayEquals(new String[]{permission}, request.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        // The permission result is delivered by hand, since the test plays the system's part.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void startBindsEveryViewInTheCaptureStateWithTheCameraFollowingTheLifecycle() {
        MainActivity activity = start(CAMERA);

        SdkConfig config = SdkInitializer.getConfig();
        // The config read after start must name the app and this activity.
        assertEquals(activity.getString(R.string.app_name), config.getName());
        assertEquals(MainActivity.class, config.getMainActivity());
        assertEquals("YOUR_API_KEY", config.getApiKey());
        for (View view : new View[]{activity.mCameraView, activity.ll_camera_1, activity.ll_camera_2, activity.image_style,
                activity.image_mc, activity.image_camera_bg, activity.image_camera_preview, activity.image_camera_save,
                activity.image_share, activity.image_camera_close, activity.image_set, activity.seekbar_light}) {
            assertNotNull(view);
        }
        assertCaptureState(activity);
        assertEquals(View.GONE, activity.image_camera_bg.getVisibility());
        // The camera opens on resume and closes on pause.
        assertTrue(activity.mCameraView.isOpened());
        controller.pause();
        assertFalse(activity.mCameraView.isOpened());
    }

    @Test
    public void cameraAsksForItsPermissionAndOpensOnGrant() {
        MainActivity activity = start();
        // Without CAMERA, the camera stays closed until the permission request is answered.
        assertFalse(activity.mCameraView.isOpened());

        grantOnRequest(activity, CAMERA);
        assertTrue(activity.mCameraView.isOpened());
    }

    @Test
    public void photoIsShownForReviewAndAnEmptyOneIsIgnored() throws Exception {
        MainActivity activity = start(CAMERA);
        // An empty file decodes to no bitmap, and the activity must stay in capture.
        picture(new byte[0]);
        click(activity.image_camera_preview);
        assertCaptureState(activity);

        takePhoto(activity);
        assertReviewState(activity);
        // JPEG shifts white slightly, so the low four bits of each channel are set before
        // comparing. For example, 0xFFFAFCF9 | 0x0F0F0F gives 0xFFFFFFFF, which is Color.WHITE,
        // while any channel below 0xF0 still fails.
        assertEquals(Color.WHITE, pixel(activity.image_mc.getDrawable(), 32, 24) | 0x0F0F0F);
    }

    @Test
    public void styleButtonTogglesTheOverlayAndAPhotoTakenUnderItCarriesTheFrame() throws Exception {
        MainActivity activity = start(CAMERA, WRITE_EXTERNAL_STORAGE);
        click(activity.image_style);
        assertEquals(View.VISIBLE, activity.image_camera_bg.getVisibility());
        click(activity.image_style);
        assertEquals(View.GONE, activity.image_camera_bg.getVisibility());
        // The third click leaves the overlay shown while the photo is taken.
        click(activity.image_style);

        takePhoto(activity);
        click(activity.image_camera_save);
        Bitmap saved = BitmapFactory.decodeFile(savedPictures()[0].getPath());
        int corner = saved.getPixel(1, 1);
        // The corner check fails for the plain white photo, so passing it shows the overlay was
        // merged into the saved image.
        assertTrue(Integer.toHexString(corner), Color.red(corner) > 200 && Color.green(corner) < 100);
        int centre = saved.getPixel(32, 24);
        assertTrue(Integer.toHexString(centre), Color.green(centre) > 200);
    }

    @Test
    public void storedFrameIsDrawnOnTheOverlayOnlyWhenItChanged() {
        AppUtils.setFrameIndex(3);
        MainActivity activity = start(CAMERA);
        // With frame 3 stored, only the background is set, with no drawable.
        assertEquals(0xFF43A047, pixel(activity.image_camera_bg.getBackground(), 0, 0));
        assertNull(activity.image_camera_bg.getDrawable());

        AppUtils.setFrameIndex(2);
        controller.pause().resume();
        // An index that changed before resume redraws both the background and the drawable.
        assertEquals(0xFF1E88E5, pixel(activity.image_camera_bg.getBackground(), 0, 0));
        assertEquals(0xFF00ACC1, pixel(activity.image_camera_bg.getDrawable(), 10, 10));

        activity.image_camera_bg.setBackground(null);
        // The index is unchanged now, so resume must not set the background again.
        controller.pause().resume();
        assertNull(activity.image_camera_bg.getBackground());
    }

    @Test
    public void lightSliderIsStoredAppliedAndRestored() {
        MainActivity activity = start();
        // With nothing stored, starting leaves 0.5 stored and the slider at 50: brightness is
        // progress / 100.
        assertEquals(0.5F, AppUtils.getBrightness(activity), 0.0F);
        assertEquals(50, activity.seekbar_light.getProgress());

        activity.seekbar_light.setProgress(75);
        // Setting the progress alone stores and applies 0.75; no click or idle is needed.
        assertEquals(0.75F, AppUtils.getBrightness(activity), 0.0F);
        assertEquals(0.75F, activity.getWindow().getAttributes().screenBrightness, 0.0F);

        activity.seekbar_light.setProgress(37);
        // A fresh activity reads the stored 0.37 back as progress 37.
        assertEquals(37, start().seekbar_light.getProgress());
    }

    @Test
    public void saveAsksForStorageWritesOneJpegAndIgnoresTapsWhileSaving() throws Exception {
        MainActivity activity = start(CAMERA);
        takePhoto(activity);
        long before = System.currentTimeMillis();
        click(activity.image_camera_save);
        // Without storage permission, the first tap only asks for it.
        assertEquals(0, savedPictures().length);

        grantOnRequest(activity, WRITE_EXTERNAL_STORAGE);
        // Taps made before idling must neither start a second save nor leave review, so exactly
        // one file results.
        activity.cameraSaveClick();
        activity.cameraCloseClick();
        assertReviewState(activity);
        idleAll();

        File[] saved = savedPictures();
        assertEquals(1, saved.length);
        String name = saved[0].getName();
        assertTrue(name, name.endsWith("picture.jpg"));
        // The name is the save time in milliseconds followed by picture.jpg. For example,
        // 12345picture.jpg gives 12345, which must lie between the test's start and this check.
        long millis = Long.parseLong(name.substring(0, name.length() - "picture.jpg".length()));
        assertTrue(millis >= before && millis <= System.currentTimeMillis());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header, which is enough to read the MIME type.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(Color.WHITE, BitmapFactory.decodeFile(saved[0].getPath()).getPixel(32, 24) | 0x0F0F0F);
        assertEquals("Save Success", ShadowToast.getTextOfLatestToast());
        // Once the save finishes, the activity returns to capture.
        assertCaptureState(activity);
    }

    @Test
    public void shareAsksForStorageSendsTheImageAndTheNextResumeReturnsToCapture() throws Exception {
        MainActivity activity = start(CAMERA);
        takePhoto(activity);
        click(activity.image_share);

        grantOnRequest(activity, WRITE_EXTERNAL_STORAGE);
        // The grant itself carries the share through, starting a chooser around an ACTION_SEND
        // intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared as a content URI, not as a file path.
        assertEquals("content", stream.getScheme());
        assertReviewState(activity);

        controller.pause().resume();
        // Review stays on screen after sharing until the activity comes back through pause and
        // resume.
        assertCaptureState(activity);
    }

    @Test
    public void closeReturnsToCapture() throws Exception {
        MainActivity activity = start(CAMERA);
        takePhoto(activity);
        click(activity.image_camera_close);
        assertCaptureState(activity);
        // The review image keeps its BitmapDrawable, but the bitmap inside it is cleared.
        assertNull(((BitmapDrawable) activity.image_mc.getDrawable()).getBitmap());
        // The style button, hidden in review, is shown again.
        assertEquals(View.VISIBLE, activity.image_style.getVisibility());
    }
}
