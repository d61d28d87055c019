package unnamed;

/**
 * Part of the camera stand-in (see com.otaliastudios.cameraview.CameraView): the camera to open.
 */
public enum CameraFacing {
    FRONT,
    BACK
}
