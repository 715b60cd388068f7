package unnamed;

/**
 * A page's view.
 */
public interface BaseView {
}
