package unnamed;

/**
 * A native module offered to page scripts; NaviSession holds it. It is told the state of the order being
 * driven.
 */
public interface ImageModule extends AjxBase {
    void setOrderState(int orderState);
}
