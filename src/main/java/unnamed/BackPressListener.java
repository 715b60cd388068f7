package unnamed;

/**
 * Back press listener
 */
public interface BackPressListener {

    /**
     * Callback for a back press; the returned flag goes back to whoever dispatches it.
     */
    boolean onBackPressed();
}
