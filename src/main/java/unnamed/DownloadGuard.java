package unnamed;

/**
 * Keeps an app download from starting twice: a URL that DownloadManager is downloading is refused.
 */
public class DownloadGuard {
    private static final DownloadGuard instance = new DownloadGuard();

    public static DownloadGuard getInstance() {
        return instance;
    }

    public boolean allowDownload(String url) {
        return !DownloadManager.getInstance().running.containsKey(url);
    }
}
