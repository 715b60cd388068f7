package unnamed;

/**
 * The map view of the activity that holds the pages.
 */
public interface NaviViewWrapper {
}
