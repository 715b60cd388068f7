package unnamed;

/**
 * Empty class that carries no state of its own.
 */
public class LoadingState {
}
