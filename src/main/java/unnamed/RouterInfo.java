package unnamed;

/**
 * Empty holder with no fields or methods.
 */
public class RouterInfo {
}
