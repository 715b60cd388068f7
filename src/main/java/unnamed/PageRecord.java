package unnamed;

/**
 * An entry of the page stack: the page, the page that opened it and the code it asked for a result with.
 */
public class PageRecord {
    public AlertHolder page;
    public AlertHolder opener;
    public int requestCode;

    public PageRecord(AlertHolder page, AlertHolder opener, int requestCode) {
        this.page = page;
        this.opener = opener;
        this.requestCode = requestCode;
    }

    public AlertHolder getPage() {
        return page;
    }
}
