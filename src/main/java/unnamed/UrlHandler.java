package unnamed;

public interface UrlHandler {
    /**
     * Whether this handler takes the given URL on the given page.
     */
    boolean matches(String url, Page page);
}
