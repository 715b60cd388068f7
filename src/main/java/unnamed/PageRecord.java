package unnamed;

/**
 * One page stack entry: the page, the page that opened it and its request code.
 */
public class PageRecord {
    public Page page;
    public Page opener;
    public int requestCode;

    public PageRecord(Page page, Page opener, int requestCode) {
        this.page = page;
        this.opener = opener;
        this.requestCode = requestCode;
    }

    public Page getPage() {
        return page;
    }
}
