package unnamed;

/**
 * Part of the camera stand-in (see com.otaliastudios.cameraview.CameraView): a camera event.
 */
public class CameraEvent {
}
