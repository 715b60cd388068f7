package unnamed;

/**
 * A page route of a bundle package.
 */
public class RouterInfo {
}
