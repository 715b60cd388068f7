package unnamed;

/**
 * Plain values. The frame fields give the scan frame's position and size.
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
