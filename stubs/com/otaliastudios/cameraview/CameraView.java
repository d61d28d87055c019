/*
 * Imitates the CameraView library view with a listener list, a facing value and an opened flag;
 * each picture result or error is posted to the view's thread for every listener.
 */
package com.otaliastudios.cameraview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import unnamed.CameraError;
import unnamed.CameraFacing;
import unnamed.CameraListener;
import unnamed.CameraPhoto;

/**
 * Stand-in for the camera device and its view: no camera or preview is here. It asks for the
 * CAMERA permission, opens and closes with its lifecycle owner, and takes a picture by reading the
 * JPEG file that the system property "cameraview.picture" names.
 */
public class CameraView extends FrameLayout {
    private static final int REQUEST_CAMERA_PERMISSION = 0x10;

    private final List<CameraListener> listeners = new ArrayList<>();
    private CameraFacing facing = CameraFacing.BACK;
    private boolean opened;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFacing(CameraFacing facing) {
        // Only stores the value, used here just in the not-open error text, whereas the real
        // CameraView switches camera.
        this.facing = facing;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                open();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                opened = false;
            }
        });
    }

    public void open() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            opened = true;
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void takePicture() {
        byte[] data = null;
        CameraError error = null;
        if (!opened) {
            error = new CameraError(new IllegalStateException("The " + facing + " camera is not open"));
        } else {
            try {
                data = Files.readAllBytes(Paths.get(System.getProperty("cameraview.picture", "")));
            } catch (IOException e) {
                error = new CameraError(e);
            }
        }
        final byte[] picture = data;
        final CameraError failure = error;
        post(() -> {
            for (CameraListener listener : listeners) {
                if (failure != null) {
                    listener.onCameraError(failure);
                } else {
                    listener.onPictureTaken(new CameraPhoto(picture));
                }
            }
        });
    }
}
