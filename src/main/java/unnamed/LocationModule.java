package unnamed;

/**
 * A native module offered to page scripts; NaviSession holds it.
 */
public interface LocationModule extends AjxBase {
}
