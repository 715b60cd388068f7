package unnamed;

/**
 * Base of the services that open pages.
 */
public abstract class AbstractPageNavigator {
}
