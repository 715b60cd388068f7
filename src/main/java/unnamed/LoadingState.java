package unnamed;

/**
 * The view shown while a page loads or has nothing to show.
 */
public class LoadingState {
}
