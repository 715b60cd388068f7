package unnamed;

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
