/*
 * Wires FrameActivity's annotated fields and click handlers to the inflated layout, in the form
 * ButterKnife.bind expects for that activity. The constructor looks up each required view under a
 * root view and assigns it to the matching activity field. For the four frame rows and the back
 * image it also installs a debouncing click listener that forwards to the activity's handler.
 * Those clickable views are kept here so unbind can detach their listeners after clearing every
 * bound field.
 */
package com.pelsavik.best.mirror.plus;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FrameActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    private FrameActivity target;

    /**
     * Kept only so unbind can remove the listeners installed on these views.
     */
    private View frame1ClickView;
    private View frame2ClickView;
    private View frame3ClickView;
    private View frame4ClickView;
    private View backClickView;

    @UiThread
    public FrameActivity_ViewBinding(FrameActivity frameActivity) {
        // Uses the window's decor view as the search root, so it must run after setContentView has
        // installed the layout.
        this(frameActivity, frameActivity.getWindow().getDecorView());
    }

    @UiThread
    public FrameActivity_ViewBinding(final FrameActivity frameActivity, View view) {
        this.target = frameActivity;
        // The description string goes into the error ButterKnife raises when the id is absent, so
        // a layout change surfaces here rather than as a null field later.
        View view1 = Utils.findRequiredView(view, R.id.rel_frame_1, "field 'rel_frame_1' and method 'onClickFrame1'");
        // castView checks that the found view is a RelativeLayout before the field is assigned.
        frameActivity.rel_frame_1 = Utils.castView(view1, R.id.rel_frame_1, "field 'rel_frame_1'", RelativeLayout.class);
        this.frame1ClickView = view1;
        // The debouncing listener forwards a tap to onClickFrame1; the same pattern repeats below
        // for rows 2 to 4 and the back image.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                frameActivity.onClickFrame1();
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.rel_frame_2, "field 'rel_frame_2' and method 'onClickFrame2'");
        frameActivity.rel_frame_2 = Utils.castView(view2, R.id.rel_frame_2, "field 'rel_frame_2'", RelativeLayout.class);
        this.frame2ClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                frameActivity.onClickFrame2();
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.rel_frame_3, "field 'rel_frame_3' and method 'onClickFrame3'");
        frameActivity.rel_frame_3 = Utils.castView(view3, R.id.rel_frame_3, "field 'rel_frame_3'", RelativeLayout.class);
        this.frame3ClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                frameActivity.onClickFrame3();
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.rel_frame_4, "field 'rel_frame_4' and method 'onClickFrame4'");
        frameActivity.rel_frame_4 = Utils.castView(view4, R.id.rel_frame_4, "field 'rel_frame_4'", RelativeLayout.class);
        this.frame4ClickView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                frameActivity.onClickFrame4();
            }
        });
        // The check images and ad containers get no listeners, so no view field is kept for them
        // and unbind only nulls their activity fields.
        frameActivity.image_frame_1 = Utils.findRequiredViewAsType(view, R.id.image_frame_1, "field 'image_frame_1'", ImageView.class);
        frameActivity.image_frame_2 = Utils.findRequiredViewAsType(view, R.id.image_frame_2, "field 'image_frame_2'", ImageView.class);
        frameActivity.image_frame_3 = Utils.findRequiredViewAsType(view, R.id.image_frame_3, "field 'image_frame_3'", ImageView.class);
        frameActivity.image_frame_4 = Utils.findRequiredViewAsType(view, R.id.image_frame_4, "field 'image_frame_4'", ImageView.class);
        View view5 = Utils.findRequiredView(view, R.id.image_frame_back, "field 'image_frame_back' and method 'onImageFrameBack'");
        frameActivity.image_frame_back = Utils.castView(view5, R.id.image_frame_back, "field 'image_frame_back'", ImageView.class);
        this.backClickView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                frameActivity.onImageFrameBack();
            }
        });
        frameActivity.frame_frame_native = Utils.findRequiredViewAsType(view, R.id.frame_frame_native, "field 'frame_frame_native'", FrameLayout.class);
        frameActivity.frame_frame_banner = Utils.findRequiredViewAsType(view, R.id.frame_frame_banner, "field 'frame_frame_banner'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FrameActivity frameActivity = this.target;
        // A second unbind finds target already null and throws instead of touching views that were
        // already cleared.
        if (frameActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any later unbind fail at the check above; the
        // clearing below works on the local copy.
        this.target = null;
        frameActivity.rel_frame_1 = null;
        frameActivity.rel_frame_2 = null;
        frameActivity.rel_frame_3 = null;
        frameActivity.rel_frame_4 = null;
        frameActivity.image_frame_1 = null;
        frameActivity.image_frame_2 = null;
        frameActivity.image_frame_3 = null;
        frameActivity.image_frame_4 = null;
        frameActivity.image_frame_back = null;
        frameActivity.frame_frame_native = null;
        frameActivity.frame_frame_banner = null;
        // Detaching the listeners drops the references to the activity that the anonymous listener
        // classes hold.
        this.frame1ClickView.setOnClickListener(null);
        this.frame1ClickView = null;
        this.frame2ClickView.setOnClickListener(null);
        this.frame2ClickView = null;
        this.frame3ClickView.setOnClickListener(null);
        this.frame3ClickView = null;
        this.frame4ClickView.setOnClickListener(null);
        this.frame4ClickView = null;
        this.backClickView.setOnClickListener(null);
        this.backClickView = null;
    }
}
