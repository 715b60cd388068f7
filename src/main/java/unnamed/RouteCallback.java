package unnamed;

/**
 * Handed along with a route a map page draws.
 */
public interface RouteCallback {
}
