package unnamed;

/**
 * A native module offered to page scripts; NaviSession.registerModules takes these.
 */
public interface AjxBase {
}
