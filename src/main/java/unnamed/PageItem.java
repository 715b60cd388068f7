package unnamed;

/**
 * An item of a paged list.
 */
public class PageItem {
}
