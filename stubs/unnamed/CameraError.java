package unnamed;

/**
 * Part of the camera stand-in (see com.otaliastudios.cameraview.CameraView): a failed camera
 * action.
 */
public class CameraError extends Exception {
    private static final long serialVersionUID = 1L;

    public CameraError(Throwable cause) {
        super(cause);
    }
}
