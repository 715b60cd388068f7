package unnamed;

public class DownloadGuard {
    private static final DownloadGuard instance = new DownloadGuard();

    public static DownloadGuard getInstance() {
        return instance;
    }

    /**
     * False while the same URL is in DownloadManager's running map.
     */
    public boolean allowDownload(String url) {
        return !DownloadManager.getInstance().running.containsKey(url);
    }
}
