package unnamed;

/**
 * A page that reports a tag and a URL for itself.
 */
public interface TaggedPage {
    String getPageTag();

    String getPageUrl();
}
