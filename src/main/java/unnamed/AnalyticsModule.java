package unnamed;

/**
 * Adds no methods of its own beyond the AjxBase marker.
 */
public interface AnalyticsModule extends AjxBase {
}
