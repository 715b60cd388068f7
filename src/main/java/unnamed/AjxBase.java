package unnamed;

/**
 * Marker interface with no methods; module interfaces extend it.
 */
public interface AjxBase {
}
