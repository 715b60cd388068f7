package unnamed;

/**
 * A page that can be found again by its tag (pageid) and its url (ajx path).
 */
public interface TaggedPage {
    String getPageTag();

    String getPageUrl();
}
