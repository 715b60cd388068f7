package unnamed;

/**
 * A rule that tells whether a URL names a given page.
 */
public interface UrlHandler {
    boolean matches(String url, AlertHolder page);
}
