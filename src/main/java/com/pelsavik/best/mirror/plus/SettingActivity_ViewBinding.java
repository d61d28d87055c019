/*
 * Binds SettingActivity's two ad containers and attaches click listeners to four views that call
 * its back, privacy, frame and about handlers. The four clickable views are held only here, not in
 * the activity, so that unbind can remove their listeners. unbind nulls the target first and
 * throws if it is called again.
 */
package com.pelsavik.best.mirror.plus;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View viewBack;

    private View viewPrivacy;

    private View viewFrame;

    private View viewAbout;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if either id is missing or its view is not a FrameLayout.
        target.frame_set_native = Utils.findRequiredViewAsType(source, R.id.frame_set_native, "field 'frame_set_native'", FrameLayout.class);
        target.ll_set_banner = Utils.findRequiredViewAsType(source, R.id.ll_set_banner, "field 'll_set_banner'", FrameLayout.class);
        // These views have no activity field, so the error description names only the handler
        // method.
        view = Utils.findRequiredView(source, R.id.set_back, "method 'backClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.set_privacy, "method 'privacyClick'");
        viewPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.privacyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.set_frames, "method 'frameClick'");
        viewFrame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.frameClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.set_about, "method 'aboutClick'");
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.aboutClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the remaining steps can
        // still null its fields.
        SettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.frame_set_native = null;
        target.ll_set_banner = null;

        // Each listener holds the final target, so detaching it releases that reference along with
        // the view.
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
        this.viewPrivacy.setOnClickListener(null);
        this.viewPrivacy = null;
        this.viewFrame.setOnClickListener(null);
        this.viewFrame = null;
        this.viewAbout.setOnClickListener(null);
        this.viewAbout = null;
    }
}
