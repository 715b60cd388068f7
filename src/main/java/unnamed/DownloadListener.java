package unnamed;

public interface DownloadListener {
    void onSuccess();

    void onError(Throwable e);

    /**
     * total is passed through from the downloader as is, even when it is 0.
     */
    void onLoading(long current, long total);
}
