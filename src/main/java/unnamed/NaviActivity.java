package unnamed;

/**
 * An activity told when an H5 page has been opened above it.
 */
public interface NaviActivity {
    void onPageOpened();
}
