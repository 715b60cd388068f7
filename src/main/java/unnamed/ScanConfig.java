package unnamed;

/**
 * The face scan's screen (size in px, density) and the face frame drawn on it (px).
 */
public class ScanConfig {
    public int screenWidth;
    public int screenHeight;
    public float density;
    public int frameLeft;
    public int frameTop;
    public int frameWidth;
    public int frameHeight;
}
