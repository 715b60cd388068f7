package unnamed;

/**
 * A page shown with a model of type T.
 */
public interface PageBase<T> {
}
