/*
 * Binds the views of a MainActivity window to the activity's fields and routes clicks on six image
 * views to its handler methods, then undoes all of it in unbind. The constructor looks up each
 * view by id under the given root and stores it in the matching activity field. For the six
 * clickable views it also keeps the view in a private field of its own, so unbind can detach the
 * listener later. unbind clears the target first, so a second call throws. Build the binding once,
 * after the layout is set, and call unbind at most once.
 */
package com.pelsavik.best.mirror.plus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.otaliastudios.cameraview.CameraView;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets this to null, and that is how a repeated
     * unbind is detected.
     */
    private MainActivity target;

    /**
     * Kept only so unbind can remove the click listener set on it; the other five view fields
     * follow the same pattern.
     */
    private View viewSet;

    private View viewStyle;

    private View viewCameraPreview;

    private View viewShare;

    private View viewCameraClose;

    private View viewCameraSave;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set or
     * the required lookups throw.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if no view has this id, and the description string goes into
        // that error message.
        view = Utils.findRequiredView(source, R.id.image_set, "field 'image_set' and method 'setClick'");
        // castView also throws if the view found is not an ImageView.
        target.image_set = Utils.castView(view, R.id.image_set, "field 'image_set'", ImageView.class);
        viewSet = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap runs the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_style, "field 'image_style' and method 'styleClick'");
        target.image_style = Utils.castView(view, R.id.image_style, "field 'image_style'", ImageView.class);
        viewStyle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.styleClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_camera_preview, "field 'image_camera_preview' and method 'cameraPreviewClick'");
        target.image_camera_preview = Utils.castView(view, R.id.image_camera_preview, "field 'image_camera_preview'", ImageView.class);
        viewCameraPreview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cameraPreviewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_share, "field 'image_share' and method 'shareClick'");
        target.image_share = Utils.castView(view, R.id.image_share, "field 'image_share'", ImageView.class);
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_camera_close, "field 'image_camera_close' and method 'cameraCloseClick'");
        target.image_camera_close = Utils.castView(view, R.id.image_camera_close, "field 'image_camera_close'", ImageView.class);
        viewCameraClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cameraCloseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_camera_save, "field 'image_camera_save' and method 'cameraSaveClick'");
        target.image_camera_save = Utils.castView(view, R.id.image_camera_save, "field 'image_camera_save'", ImageView.class);
        viewCameraSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cameraSaveClick();
            }
        });
        // These views get no listener, so nothing beyond the activity field needs clearing for
        // them in unbind.
        target.image_camera_bg = Utils.findRequiredViewAsType(source, R.id.image_camera_bg, "field 'image_camera_bg'", ImageView.class);
        target.seekbar_light = Utils.findRequiredViewAsType(source, R.id.seekbar_light, "field 'seekbar_light'", SeekBar.class);
        target.image_mc = Utils.findRequiredViewAsType(source, R.id.image_mc, "field 'image_mc'", ImageView.class);
        target.ll_camera_1 = Utils.findRequiredViewAsType(source, R.id.ll_camera_1, "field 'll_camera_1'", LinearLayout.class);
        target.ll_camera_2 = Utils.findRequiredViewAsType(source, R.id.ll_camera_2, "field 'll_camera_2'", LinearLayout.class);
        // findRequiredViewAsType combines the lookup and the type check, throwing if the view is
        // missing or is not a CameraView.
        target.mCameraView = Utils.findRequiredViewAsType(source, R.id.mCameraView, "field 'mCameraView'", CameraView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is nulled, so the rest of the method
        // can still reach the activity.
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.image_set = null;
        target.image_style = null;
        target.image_camera_preview = null;
        target.image_share = null;
        target.image_camera_close = null;
        target.image_camera_save = null;
        target.image_camera_bg = null;
        target.seekbar_light = null;
        target.image_mc = null;
        target.ll_camera_1 = null;
        target.ll_camera_2 = null;
        target.mCameraView = null;

        // The anonymous listeners capture the activity, so removing them from the kept views drops
        // those references along with the views.
        this.viewSet.setOnClickListener(null);
        this.viewSet = null;
        this.viewStyle.setOnClickListener(null);
        this.viewStyle = null;
        this.viewCameraPreview.setOnClickListener(null);
        this.viewCameraPreview = null;
        this.viewShare.setOnClickListener(null);
        this.viewShare = null;
        this.viewCameraClose.setOnClickListener(null);
        this.viewCameraClose = null;
        this.viewCameraSave.setOnClickListener(null);
        this.viewCameraSave = null;
    }
}
