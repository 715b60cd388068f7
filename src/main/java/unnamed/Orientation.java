package unnamed;

/**
 * EXIF orientation tags 1 to 8, plus the sentinel UNKNOWN of -1, which is not a valid EXIF tag.
 */
public enum Orientation {
    /**
     * Unknown orientation.
     */
    ORIENTATION_UNKNOWN(-1),

    /**
     * <p>top-left</p>
     * Normal orientation. EXIF value 1.
     */
    ORIENTATION_NORMAL(1),

    /**
     * <p>top-right</p>
     * Flipped horizontal orientation. EXIF value 2. In this orientation, the photograph is flipped horizontally. It is <b>not</b> rotated.
     */
    ORIENTATION_FLIP_HORIZONTAL(2),

    /**
     * <b>bottom-right</b>
     * Rotated 180 orientation. EXIF value 3.
     */
    ORIENTATION_ROTATE_180(3),

    /**
     * <b>bottom-left</b>
     * Flipped vertical orientation.  EXIF value 4. In this orientation, the photograph is flipped vertically. It is not rotated.
     */
    ORIENTATION_FLIP_VERTICAL(4),

    /**
     * <b>left-top</b>
     * Transpose orientation. EXIF value 5. It is <strong>not</strong> the EXIF visualization of {@link #ORIENTATION_ROTATE_270}.
     * <p>NOTE</p>
     * TRANSPOSE orientation is the same as {@link #ORIENTATION_ROTATE_270} after {@link #ORIENTATION_FLIP_HORIZONTAL flip horizontal}.
     */
    ORIENTATION_TRANSPOSE(5),

    /**
     * <b>right-top</b>
     * Rotated 90 orientation. EXIF value 6.
     * It is the EXIF visualization of 90° clockwise rotation.
     */
    ORIENTATION_ROTATE_90(6),

    /**
     * <b>right-bottom</b>
     * Transverse orientation. EXIF value 7. It is <strong>not</strong> the EXIF visualization of {@link #ORIENTATION_ROTATE_90}.
     * <p><b>NOTE</b></p>
     * TRANSVERSE orientation is the same as {@link #ORIENTATION_ROTATE_90} after {@link #ORIENTATION_FLIP_HORIZONTAL flip horizontal}.
     */
    ORIENTATION_TRANSVERSE(7),

    /**
     * <b>left-bottom</b>
     * Rotated 270 orientation. EXIF value 8. It is the EXIF visualization of 90° counter-clockwise rotation.
     */
    ORIENTATION_ROTATE_270(8),

    /**
     * The lone semicolon ends the constant list. A new constant goes above it and needs a matching
     * case in fromValue.
     */
    ;

    /**
     * EXIF value of this orientation.
     */
    public final int value;

    Orientation(int value) {
        this.value = value;
    }

    /**
     * Retrieves the enum equivalent of a numeric EXIF value.
     * <p>
     * Any value without a matching orientation, 0 included, gives {@link #ORIENTATION_UNKNOWN}.
     *
     * @param value the numeric value.
     * @return the orientation.
     */
    public static Orientation fromValue(int value) {
        // Each code is mapped explicitly rather than by ordinal, so reordering the constants is
        // harmless. -1 also falls to default and yields UNKNOWN.
        switch (value) {
            case 1:
                return ORIENTATION_NORMAL;
            case 2:
                return ORIENTATION_FLIP_HORIZONTAL;
            case 3:
                return ORIENTATION_ROTATE_180;
            case 4:
                return ORIENTATION_FLIP_VERTICAL;
            case 5:
                return ORIENTATION_TRANSPOSE;
            case 6:
                return ORIENTATION_ROTATE_90;
            case 7:
                return ORIENTATION_TRANSVERSE;
            case 8:
                return ORIENTATION_ROTATE_270;
            default:
                return ORIENTATION_UNKNOWN;
        }
    }

    /**
     * Same as reading the public value field.
     */
    public int getValue() {
        return value;
    }
}
