package unnamed;

/**
 * ModuleRegistry.registerModules picks this up through its instanceof check.
 */
public interface ImageModule extends AjxBase {
    void setOrderState(int orderState);
}
