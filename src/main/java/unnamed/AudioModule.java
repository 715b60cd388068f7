package unnamed;

/**
 * Marker interface that adds nothing to AjxBase.
 */
public interface AudioModule extends AjxBase {
}
