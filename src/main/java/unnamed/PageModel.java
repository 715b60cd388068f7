package unnamed;

/**
 * The model a content page shows.
 */
public class PageModel {
}
