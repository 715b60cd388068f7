package unnamed;

/**
 * Declares no members; subclasses share only this base type.
 */
public abstract class AbstractPageNavigator {
}
