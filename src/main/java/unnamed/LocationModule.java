package unnamed;

/**
 * ModuleRegistry.registerModules picks this up through its instanceof check.
 */
public interface LocationModule extends AjxBase {
}
