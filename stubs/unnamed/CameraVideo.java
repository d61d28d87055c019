package unnamed;

/**
 * Part of the camera stand-in (see com.otaliastudios.cameraview.CameraView): a taken video.
 */
public class CameraVideo {
}
