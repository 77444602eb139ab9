package cameras;

/** What the camera reports when it starts. */
public class CameraDescription {
    public long textureId;
    public double width;
    public double height;
    public int orientation;
    public int sensorOrientation;
    public int torchState;
    public int cameraCount;
    public int cameraDirection;
    public boolean handles;
}
