/*
 * Runs a front camera mirror screen with a brightness slider, an optional frame overlay and a
 * rating dialog. Tapping the preview takes a picture; CameraCallback decodes it, merges it with
 * the overlay when that is showing, stores the result in pictureBitmap and switches from the
 * capture controls (ll_camera_1) to the result controls (ll_camera_2). After a storage permission
 * check, save writes that bitmap on a lazily created background thread and share inserts it into
 * MediaStore. resetCamera then recycles the bitmap and returns to capture. The writing flag stops
 * close and onResume from resetting during a save, and finish asks onResume to reset after
 * sharing.
 */
package com.pelsavik.best.mirror.plus;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.otaliastudios.cameraview.CameraView;

import unnamed.AppUtils;
import unnamed.CameraFacing;
import unnamed.CameraPhoto;
import unnamed.CameraListener;
import unnamed.DialogBuilder;
import unnamed.CameraVideo;
import unnamed.CameraEvent;
import unnamed.AdManager;
import unnamed.CameraError;

public class MainActivity extends AppCompatActivity {

    private DialogBuilder ratingDialog;
    /**
     * Set in onCreate and cleared in onDestroy; isActivityGone treats null as gone.
     */
    private Activity fActivity;
    /**
     * Frame index last applied to the overlay; it starts at 0, so the first resume applies any
     * stored index other than 0.
     */
    private int givenStyleIndex = 0;
    private AdManager adManager;
    /**
     * True from the moment a save is queued until onSaveDone runs on the UI thread.
     */
    private boolean writing = false;
    /**
     * Set once the share chooser has launched, so the next onResume returns to the capture
     * controls.
     */
    private boolean finish = false;

    /**
     * Request codes that route permission results back to share or save; any other code falls to
     * the branch that may open the camera.
     */
    private final static int REQUEST_SHARE_PERMISSION = 0x02;
    private final static int REQUEST_SAVE_PERMISSION = 0x03;

    /**
     * The picture to save or share, either the decoded capture or its merge with the overlay; null
     * before the first capture and after each resetCamera.
     */
    private Bitmap pictureBitmap;

    @BindView(R.id.mCameraView)
    CameraView mCameraView;

    @BindView(R.id.ll_camera_1)
    LinearLayout ll_camera_1;

    @BindView(R.id.image_style)
    ImageView image_style;

    @BindView(R.id.image_mc)
    ImageView image_mc;

    @BindView(R.id.image_camera_bg)
    ImageView image_camera_bg;

    @BindView(R.id.ll_camera_2)
    LinearLayout ll_camera_2;

    @BindView(R.id.image_camera_preview)
    ImageView image_camera_preview;

    @BindView(R.id.image_camera_save)
    ImageView image_camera_save;

    @BindView(R.id.image_share)
    ImageView image_share;

    @BindView(R.id.image_camera_close)
    ImageView image_camera_close;

    @BindView(R.id.image_set)
    ImageView image_set;

    @BindView(R.id.seekbar_light)
    SeekBar seekbar_light;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fActivity = this;
        ButterKnife.bind(this);
        // initBrightness runs before setupSeekBar, so its setProgress call happens before the
        // listener exists and does not write the value back.
        initBrightness();
        setupSeekBar();
        startCamera();
        showDialog();
    }

    // Builds the dialog and shows it after a 5 second delay.
    private void showDialog() {
        ratingDialog = new DialogBuilder.DialogBuilderOptions(this).setLaunchCount(3).setThreshold(5.0F).setTitle(getString(R.string.rating_title)).setTitleColor(android.R.color.black).setPositiveText(getString(R.string.rating_positive)).setNegativeText(getString(R.string.rating_negative)).setPositiveColor(android.R.color.black).setNegativeColor(android.R.color.black).setFormTitle(getString(R.string.rating_form_title)).setFormHint(getString(R.string.rating_form_hint)).setSubmitText(getString(R.string.rating_submit)).setCancelText(getString(R.string.rating_cancel)).setFeedbackText(getString(R.string.rating_feedback)).setAccentColor(android.R.color.holo_red_dark).build();
        // This Handler uses the UI thread's looper because onCreate runs there; the delayed task
        // checks that the activity is alive because it may finish within those five seconds.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showDialogIfAlive();
            }
        }, 5000L);
    }

    private void showDialogIfAlive() {
        if (!isActivityGone() && this.ratingDialog.isShowable()) {
            this.ratingDialog.show();
        }
    }

    private boolean isActivityGone() {
        // isDestroyed covers a delayed task that fires after onDestroy, and the null check covers
        // the field cleared there.
        return this.fActivity == null || isFinishing() || isDestroyed();
    }

    private void startCamera() {
        mCameraView.setFacing(CameraFacing.FRONT);
        // With a lifecycle owner set, CameraView opens and closes the camera along with this
        // activity's lifecycle.
        mCameraView.setLifecycleOwner(this);
        mCameraView.addCameraListener(new MainActivity.CameraCallback());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startCamera();
    }

    // Applies the stored frame style to the overlay, only when it changed.
    private void applyStyleImage() {
        MainActivity.StyleHolder holder = new MainActivity.StyleHolder();
        int i = AppUtils.getFrameIndex();
        // Example: stored index 3 with givenStyleIndex 0 installs StyleThreeSetter, records 3 and
        // applies it; the next resume with 3 still stored skips the block. An index outside 1 to 4
        // is recorded, but the holder gets no setter, so apply changes nothing.
        if (givenStyleIndex != i) {
            if (i == 1) {
                holder.setSetter(new MainActivity.StyleOneSetter());
            } else if (i == 2) {
                holder.setSetter(new MainActivity.StyleTwoSetter());
            } else if (i == 3) {
                holder.setSetter(new MainActivity.StyleThreeSetter());
            } else if (i == 4) {
                holder.setSetter(new MainActivity.StyleFourSetter());
            }
            givenStyleIndex = i;
            holder.apply(image_camera_bg);
        }
    }

    private void initBrightness() {
        float bright = AppUtils.getBrightness(this);
        // -1 means nothing is stored yet, so the default is 50 / 0.5. A stored 0.37 becomes
        // progress 37, a stored 1 becomes 100. Exactly 0 or anything outside that range leaves the
        // bar at its layout default.
        if (bright == -1.0F) {
            seekbar_light.setProgress(50);
            AppUtils.setBrightness(0.5F, this);
        } else if (bright <= 1.0F && bright > 0.0F) {
            seekbar_light.setProgress((int) (bright * 100.0F));
        }

        // The overlay starts hidden, so a picture taken before the style button is pressed is
        // saved without it.
        image_camera_bg.setVisibility(View.GONE);
        ll_camera_2.setVisibility(View.GONE);
        ll_camera_1.setVisibility(View.VISIBLE);
    }

    private void resetCamera() {
        // Recycling frees the pixel memory at once; nulling the field afterwards stops
        // savePicture, which checks for null, from writing a recycled bitmap.
        if (pictureBitmap != null) {
            pictureBitmap.recycle();
            pictureBitmap = null;
        }
        ll_camera_1.setVisibility(View.VISIBLE);
        ll_camera_2.setVisibility(View.GONE);
        // Clears the preview that showed the captured photo and restores the style button that was
        // hidden during review.
        image_mc.setImageBitmap(null);
        image_mc.setVisibility(View.GONE);
        image_style.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.image_set)
    public void setClick() {
        // Settings open only from inside onAdOver; adManager is created in onResume, before any
        // tap can arrive.
        adManager.showInterstitial(new AdManager.OnAdOverListener() {
            public void onAdOver(boolean shown) {
                openSettings(shown);
            }
        });
    }

    private void openSettings(boolean shown) {
        startActivity(new Intent(this, SettingActivity.class));
    }

    @OnClick(R.id.image_style)
    public void styleClick() {
        // The overlay's visibility when the picture is taken decides whether onPictureTaken merges
        // it into the saved picture.
        if (image_camera_bg.getVisibility() != View.VISIBLE) {
            image_camera_bg.setVisibility(View.VISIBLE);
        } else {
            image_camera_bg.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.image_camera_preview)
    public void cameraPreviewClick() {
        mCameraView.takePicture();
    }

    @OnClick(R.id.image_share)
    public void shareClick() {
        // If the permission is missing, the share is retried from onRequestPermissionsResult once
        // it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            sharePicture();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_SHARE_PERMISSION);
        }
    }

    @OnClick(R.id.image_camera_close)
    public void cameraCloseClick() {
        // A reset during a pending save would recycle the bitmap being written, so close is
        // ignored until onSaveDone clears the flag.
        if (!writing) {
            resetCamera();
        }
    }

    @OnClick(R.id.image_camera_save)
    public void cameraSaveClick() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            savePicture();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_SAVE_PERMISSION);
        }
    }

    private void setupSeekBar() {
        this.seekbar_light.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Divides progress by 100, so a progress of 37 is stored as 0.37.
                AppUtils.setBrightness(progress / 100.0F, MainActivity.this);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void savePicture() {
        // A null bitmap or a save already in flight makes this do nothing, so repeated taps queue
        // at most one write.
        if (pictureBitmap != null && !writing) {
            writing = true;
            // Posting to the background looper keeps the file write off the UI thread.
            getBackgroundHandler().post(new Runnable() {
                public void run() {
                    writeAndSave();
                }
            });
        }
    }

    private void writeAndSave() {
        // Runs on the background thread; the file name is the current epoch milliseconds followed
        // by picture.jpg.
        AppUtils.saveBitmap(pictureBitmap, System.currentTimeMillis() + "picture.jpg");
        // onSaveDone touches views and shows a Toast, so it is sent back to the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                onSaveDone();
            }
        });
    }

    private void onSaveDone() {
        writing = false;
        Toast.makeText(this, "Save Success", Toast.LENGTH_SHORT).show();
        resetCamera();
    }

    private void sharePicture() {
        try {
            // insertImage stores the bitmap in the media store and returns its content URI as a
            // string, which the ACTION_SEND intent carries as EXTRA_STREAM.
            Uri bitmapUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), pictureBitmap, null, null));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
            startActivity(Intent.createChooser(intent, "share"));
            // Set only after the chooser has started, so a failure above leaves finish false and
            // no reset follows.
            finish = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        adManager = new AdManager(this);
        Log.e("activity", "onresume");
        // Coming back from the share chooser returns the screen to the capture state. During a
        // save onSaveDone does that, because resetCamera recycles the bitmap being written.
        if (finish) {
            try {
                if (!writing) {
                    resetCamera();
                }
                finish = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs on every resume so a frame chosen in FrameActivity shows when this screen returns.
        applyStyleImage();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_SHARE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                sharePicture();
            }
        } else if (requestCode == REQUEST_SAVE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                savePicture();
            }
        } else {
            // Every result must be granted; with an empty grantResults array valid stays true and
            // the camera is opened if it is closed.
            boolean valid = true;
            for (int grantResult : grantResults) {
                valid = valid && grantResult == PackageManager.PERMISSION_GRANTED;
            }
            if (valid && !mCameraView.isOpened()) {
                mCameraView.open();
            }
        }
    }

    private Handler backgroundHandler;

    @NonNull
    private Handler getBackgroundHandler() {
        // Created on the first save and reused, so later saves run one after another on the same
        // thread.
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fActivity = null;
        if (backgroundHandler != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // quitSafely lets messages that are already due, such as a queued save, finish
                // before the looper stops; older platforms only offer quit.
                backgroundHandler.getLooper().quitSafely();
            } else {
                backgroundHandler.getLooper().quit();
            }
            // Nulling it makes a later getBackgroundHandler call start a new thread instead of
            // posting to a stopped looper.
            backgroundHandler = null;
        }
    }

    /**
     * Styles 1 and 2 set both a foreground image and a background; styles 3 and 4 clear the image
     * with resource 0 and set only a background.
     */
    public class StyleOneSetter implements MainActivity.ImageSetter {
        @Override
        public void apply(ImageView imageView) {
            imageView.setImageResource(R.mipmap.style_1_image);
            imageView.setBackgroundResource(R.mipmap.style_1_bg);
        }
    }

    public class StyleThreeSetter implements MainActivity.ImageSetter {
        @Override
        public void apply(ImageView imageView) {
            imageView.setImageResource(0);
            imageView.setBackgroundResource(R.mipmap.style_3_bg);
        }
    }

    public class StyleFourSetter implements MainActivity.ImageSetter {
        @Override
        public void apply(ImageView imageView) {
            imageView.setImageResource(0);
            imageView.setBackgroundResource(R.mipmap.style_4_bg);
        }
    }

    public class StyleTwoSetter implements MainActivity.ImageSetter {
        @Override
        public void apply(ImageView imageView) {
            imageView.setImageResource(R.mipmap.style_2_image);
            imageView.setBackgroundResource(R.mipmap.style_2_bg);
        }
    }

    /**
     * Holds at most one setter; apply does nothing while none is set, which is the case for an
     * index outside 1 to 4.
     */
    public class StyleHolder {
        private MainActivity.ImageSetter setter;

        public void apply(ImageView imageView) {
            if (setter != null) {
                setter.apply(imageView);
            }
        }

        public MainActivity.ImageSetter getSetter() {
            return this.setter;
        }

        public void setSetter(MainActivity.ImageSetter imageSetter) {
            this.setter = imageSetter;
        }
    }

    public interface ImageSetter {
        void apply(ImageView imageView);
    }

    /**
     * Errors are ignored and other events go to the base listener; only a taken picture changes
     * this screen's state.
     */
    class CameraCallback extends CameraListener {
        private CameraCallback() {
        }

        @Override
        public void onCameraEvent(@NonNull CameraEvent cameraEvent) {
            super.onCameraEvent(cameraEvent);
        }

        @Override
        public void onCameraError(@NonNull CameraError cameraError) {
        }

        @Override
        public void onVideoTaken(@NonNull CameraVideo cameraVideo) {
            super.onVideoTaken(cameraVideo);
        }

        @Override
        public void onPictureTaken(@NonNull CameraPhoto cameraPhoto) {
            super.onPictureTaken(cameraPhoto);
            // An empty data array skips all of this, so the screen stays in capture mode.
            if (cameraPhoto != null && cameraPhoto.getData().length > 0) {
                Bitmap mirror = BitmapFactory.decodeByteArray(cameraPhoto.getData(), 0, cameraPhoto.getData().length);
                image_mc.setVisibility(View.VISIBLE);
                image_mc.setImageBitmap(mirror);
                // With the overlay visible, its rendered view is merged with the photo and the
                // merge becomes pictureBitmap, while image_mc still shows the plain decoded photo.
                if (image_camera_bg.getVisibility() == View.VISIBLE) {
                    Bitmap bitmap = AppUtils.getBitmapFromView(image_camera_bg);
                    Bitmap newBitmap = AppUtils.mergeBitmaps(mirror, bitmap);
                    pictureBitmap = newBitmap;
                } else {
                    pictureBitmap = mirror;
                }
                // Switches to the result controls and hides the style button until resetCamera
                // restores it.
                ll_camera_2.setVisibility(View.VISIBLE);
                ll_camera_1.setVisibility(View.GONE);
                image_style.setVisibility(View.GONE);
            }

        }
    }
}
