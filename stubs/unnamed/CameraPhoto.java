package unnamed;

/**
 * Part of the camera stand-in (see com.otaliastudios.cameraview.CameraView): a taken picture's
 * JPEG bytes.
 */
public class CameraPhoto {
    private final byte[] data;

    public CameraPhoto(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
