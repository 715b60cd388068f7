package unnamed;

public class ZoomRange {
    public double min;
    public double max;

    public ZoomRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Both ends are inclusive.
     */
    public boolean contains(float zoom) {
        return zoom >= min && zoom <= max;
    }
}
