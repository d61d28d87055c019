package unnamed;

/**
 * Part of the camera stand-in (see com.otaliastudios.cameraview.CameraView): what the camera
 * reports. Each callback does nothing unless overridden.
 */
public abstract class CameraListener {
    public void onCameraEvent(CameraEvent cameraEvent) {
    }

    public void onCameraError(CameraError cameraError) {
    }

    public void onVideoTaken(CameraVideo cameraVideo) {
    }

    public void onPictureTaken(CameraPhoto cameraPhoto) {
    }
}
